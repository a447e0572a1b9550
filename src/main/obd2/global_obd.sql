-- The generic OBD-II database of the diagnostics engine (SAE J1979 / ISO 15031-5 facts), from which
-- the build makes the asset global_obd.dat (app/Obd2DatabaseFile.java). The statements that read it
-- are src/main/resources/obd2db.sql. A "data" column holds one serialized object of the engine's
-- OBD-II model, written here as "ClassName {fields as JSON}"; the build serializes and encrypts it
-- as Obd2DatabaseUtil.decodeObject reads it.
--
-- obd2_pidlist: one DDOPid per mode 01 PID. length = the PID, longName = the name the engine and
-- the SDK ask for (RPM, VSS, ...); the value sits pidType bytes after the two header bytes (41 xx),
-- starting at bit dataLength (0 = lowest bit of that byte), priority bits long; shortName is how it
-- is decoded: formel (formula of x), switch (states), support, rawval.

CREATE TABLE obd2_version (version INTEGER);
INSERT INTO obd2_version VALUES (43);

CREATE TABLE obd2_pidlist (pid INTEGER PRIMARY KEY, data BLOB);
INSERT INTO obd2_pidlist VALUES (1, 'DDOPid {"length":1,"pidName":"MIL","shortName":"switch","longName":"MIL","unit":"","pidType":0,"dataLength":7,"priority":1,"hasScaling":false,
  "supportedValues":[{"value":0,"switchState":"OFF","longName":"Malfunction indicator lamp off"},{"value":1,"switchState":"ON","longName":"Malfunction indicator lamp on"}]}');
INSERT INTO obd2_pidlist VALUES (4, 'DDOPid {"length":4,"pidName":"LOAD_PCT","shortName":"formel","longName":"LOAD_PCT","unit":"%","pidType":0,"dataLength":0,"priority":8,"hasScaling":false,
  "formula":{"formula":"x*100/255","signed":false,"sprintf":"%.1f","unit":"%"}}');
INSERT INTO obd2_pidlist VALUES (5, 'DDOPid {"length":5,"pidName":"ECT","shortName":"formel","longName":"ECT","unit":"°C","pidType":0,"dataLength":0,"priority":8,"hasScaling":false,
  "formula":{"formula":"x-40","signed":false,"sprintf":"%.0f","unit":"°C"}}');
INSERT INTO obd2_pidlist VALUES (12, 'DDOPid {"length":12,"pidName":"RPM","shortName":"formel","longName":"RPM","unit":"1/min","pidType":0,"dataLength":0,"priority":16,"hasScaling":false,
  "formula":{"formula":"x/4","signed":false,"sprintf":"%.0f","unit":"1/min"}}');
INSERT INTO obd2_pidlist VALUES (13, 'DDOPid {"length":13,"pidName":"VSS","shortName":"formel","longName":"VSS","unit":"km/h","pidType":0,"dataLength":0,"priority":8,"hasScaling":false,
  "formula":{"formula":"x","signed":false,"sprintf":"%.0f","unit":"km/h"}}');
INSERT INTO obd2_pidlist VALUES (15, 'DDOPid {"length":15,"pidName":"IAT","shortName":"formel","longName":"IAT","unit":"°C","pidType":0,"dataLength":0,"priority":8,"hasScaling":false,
  "formula":{"formula":"x-40","signed":false,"sprintf":"%.0f","unit":"°C"}}');
INSERT INTO obd2_pidlist VALUES (17, 'DDOPid {"length":17,"pidName":"TP","shortName":"formel","longName":"TP","unit":"%","pidType":0,"dataLength":0,"priority":8,"hasScaling":false,
  "formula":{"formula":"x*100/255","signed":false,"sprintf":"%.1f","unit":"%"}}');
INSERT INTO obd2_pidlist VALUES (31, 'DDOPid {"length":31,"pidName":"RUNTM","shortName":"formel","longName":"RUNTM","unit":"s","pidType":0,"dataLength":0,"priority":16,"hasScaling":false,
  "formula":{"formula":"x","signed":false,"sprintf":"%.0f","unit":"s"}}');
INSERT INTO obd2_pidlist VALUES (33, 'DDOPid {"length":33,"pidName":"MIL_DIST","shortName":"formel","longName":"MIL_DIST","unit":"km","pidType":0,"dataLength":0,"priority":16,"hasScaling":false,
  "formula":{"formula":"x","signed":false,"sprintf":"%.0f","unit":"km"}}');
INSERT INTO obd2_pidlist VALUES (47, 'DDOPid {"length":47,"pidName":"FLI","shortName":"formel","longName":"FLI","unit":"%","pidType":0,"dataLength":0,"priority":8,"hasScaling":false,
  "formula":{"formula":"x*100/255","signed":false,"sprintf":"%.1f","unit":"%"}}');
INSERT INTO obd2_pidlist VALUES (49, 'DDOPid {"length":49,"pidName":"CLR_DIST","shortName":"formel","longName":"CLR_DIST","unit":"km","pidType":0,"dataLength":0,"priority":16,"hasScaling":false,
  "formula":{"formula":"x","signed":false,"sprintf":"%.0f","unit":"km"}}');
INSERT INTO obd2_pidlist VALUES (66, 'DDOPid {"length":66,"pidName":"VPWR","shortName":"formel","longName":"VPWR","unit":"V","pidType":0,"dataLength":0,"priority":16,"hasScaling":false,
  "formula":{"formula":"x/1000","signed":false,"sprintf":"%.3f","unit":"V"}}');
INSERT INTO obd2_pidlist VALUES (70, 'DDOPid {"length":70,"pidName":"AAT","shortName":"formel","longName":"AAT","unit":"°C","pidType":0,"dataLength":0,"priority":8,"hasScaling":false,
  "formula":{"formula":"x-40","signed":false,"sprintf":"%.0f","unit":"°C"}}');
INSERT INTO obd2_pidlist VALUES (94, 'DDOPid {"length":94,"pidName":"FUEL_RATE","shortName":"formel","longName":"FUEL_RATE","unit":"l/h","pidType":0,"dataLength":0,"priority":16,"hasScaling":false,
  "formula":{"formula":"x/20","signed":false,"sprintf":"%.2f","unit":"l/h"}}');
INSERT INTO obd2_pidlist VALUES (166, 'DDOPid {"length":166,"pidName":"MILEAGE","shortName":"formel","longName":"MILEAGE","unit":"km","pidType":0,"dataLength":0,"priority":32,"hasScaling":false,
  "formula":{"formula":"x/10","signed":false,"sprintf":"%.1f","unit":"km"}}');

-- mode 09 info types: name is their short name, longname their text
CREATE TABLE obd2_mode9_pids (pid INTEGER PRIMARY KEY, name TEXT, longname TEXT, ktstextno INTEGER);
INSERT INTO obd2_mode9_pids VALUES (2, 'VIN', 'Vehicle identification number', 0);
INSERT INTO obd2_mode9_pids VALUES (4, 'CALID', 'Calibration identification', 0);
INSERT INTO obd2_mode9_pids VALUES (6, 'CVN', 'Calibration verification number', 0);
INSERT INTO obd2_mode9_pids VALUES (10, 'ECUNAME', 'ECU name', 0);

CREATE TABLE obd2_mode9_data (pid INTEGER, shortname TEXT, longname TEXT, ktstextno INTEGER, bytepos INTEGER, len INTEGER);
INSERT INTO obd2_mode9_data VALUES (2, 'VIN', 'Vehicle identification number', 0, 0, 17);

-- generic DTC texts (P0xxx, SAE J2012): path is the DTC's letter, typeofdef its four digits;
-- pathIso names the system, kindIso the fault
CREATE TABLE obd2_dtc (path TEXT, typeofdef TEXT, data BLOB, PRIMARY KEY (path, typeofdef));
INSERT INTO obd2_dtc VALUES ('P', '0101', 'DDODtcData {"pathIso":"Mass or Volume Air Flow Circuit","kindIso":"Range/Performance Problem"}');
INSERT INTO obd2_dtc VALUES ('P', '0113', 'DDODtcData {"pathIso":"Intake Air Temperature Circuit","kindIso":"High Input"}');
INSERT INTO obd2_dtc VALUES ('P', '0128', 'DDODtcData {"pathIso":"Coolant Thermostat","kindIso":"Coolant Temperature Below Thermostat Regulating Temperature"}');
INSERT INTO obd2_dtc VALUES ('P', '0171', 'DDODtcData {"pathIso":"System Too Lean","kindIso":"Bank 1"}');
INSERT INTO obd2_dtc VALUES ('P', '0300', 'DDODtcData {"pathIso":"Random/Multiple Cylinder Misfire","kindIso":"Detected"}');
INSERT INTO obd2_dtc VALUES ('P', '0301', 'DDODtcData {"pathIso":"Cylinder 1 Misfire","kindIso":"Detected"}');
INSERT INTO obd2_dtc VALUES ('P', '0420', 'DDODtcData {"pathIso":"Catalyst System Efficiency Below Threshold","kindIso":"Bank 1"}');
INSERT INTO obd2_dtc VALUES ('P', '0442', 'DDODtcData {"pathIso":"Evaporative Emission Control System","kindIso":"Leak Detected (small leak)"}');
INSERT INTO obd2_dtc VALUES ('P', '0500', 'DDODtcData {"pathIso":"Vehicle Speed Sensor","kindIso":"Malfunction"}');
INSERT INTO obd2_dtc VALUES ('P', '0562', 'DDODtcData {"pathIso":"System Voltage","kindIso":"Low"}');

-- world-wide harmonized and J1939 DTCs, mode 06 monitors and mode 05 tests: none for this car park
CREATE TABLE obd2_wwh_dtc_path (path TEXT PRIMARY KEY, data BLOB);
CREATE TABLE obd2_wwh_dtc_type (typeofdef TEXT, wwhtype INTEGER, data BLOB);
CREATE TABLE obd2_j1939_spn (spn INTEGER PRIMARY KEY, data BLOB);
CREATE TABLE obd2_j1939_fmi (fmi INTEGER PRIMARY KEY, data BLOB);
CREATE TABLE obd2_mode6_mids (mid INTEGER PRIMARY KEY, newmid INTEGER, description TEXT, ktstextno INTEGER);
CREATE TABLE obd2_mode6_scalings (scalingbits INTEGER PRIMARY KEY, data BLOB);
CREATE TABLE obd2_mode5_tids (tid INTEGER PRIMARY KEY, isodesc TEXT, ktstextno INTEGER, min REAL, max REAL, scaling REAL, unit TEXT, unit_ktstextno INTEGER);
