# Statements of the OBD-II database (the asset global_obd.dat, built from src/main/obd2/global_obd.sql),
# by the ids Obd2DatabaseImpl prepares; ? are bound in the order the engine passes its values.
query.version=SELECT version FROM obd2_version
query.pidlist.all=SELECT data FROM obd2_pidlist ORDER BY pid
query.mode9.pids=SELECT pid, name, longname, ktstextno FROM obd2_mode9_pids ORDER BY pid
query.mode9.data=SELECT pid, shortname, longname, ktstextno, bytepos, len FROM obd2_mode9_data ORDER BY pid, bytepos
query.dtc.default=SELECT data FROM obd2_dtc WHERE path = ? AND typeofdef = ?
query.dtc.wwh=SELECT p.data AS path, t.data AS type FROM obd2_wwh_dtc_path p JOIN obd2_wwh_dtc_type t WHERE p.path = ? AND t.typeofdef = ? AND t.wwhtype = ?
query.dtc.1939=SELECT s.data AS spn_data, f.data AS fmi_data FROM obd2_j1939_spn s JOIN obd2_j1939_fmi f WHERE s.spn = ? AND f.fmi = ?
query.monitors.read.mids=SELECT mid, newmid, description, ktstextno FROM obd2_mode6_mids ORDER BY mid
query.monitors.read.scalings=SELECT data FROM obd2_mode6_scalings ORDER BY scalingbits
query.mode5.tids=SELECT tid, isodesc, ktstextno, min, max, scaling, unit, unit_ktstextno FROM obd2_mode5_tids ORDER BY tid
