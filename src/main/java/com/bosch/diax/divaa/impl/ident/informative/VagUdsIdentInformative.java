/*
 * Reads a fixed table of identification entries from one variant and turns each answer into a pair
 * of display texts. getIdentificationValues first builds one service description in memory: a
 * request with a service byte and a LID field, a positive response whose payload at byte 3 is
 * declared several ways, a negative response and a demo response. It wraps that description with
 * the variant and sends one request per table entry. From each decoded result it picks the payload
 * field named after the entry's ResponseType, and pairs the entry's name and looked-up label with
 * the decoded value. Entries that get no result or lack that field are dropped, so the returned
 * list keeps table order but may be shorter or empty. The table is static and built once when the
 * class loads; per instance there is only the application, used for label lookup, and the variant.
 */
package com.bosch.diax.divaa.impl.ident.informative;

import lombok.SneakyThrows;

import com.bosch.diax.darth.model.ecu.service.DDOCStringParam;
import com.bosch.diax.darth.model.ecu.service.DDODemoResponse;
import com.bosch.diax.darth.model.ecu.service.DDOIntegerParam;
import com.bosch.diax.darth.model.ecu.service.DDOMultiStringParam;
import com.bosch.diax.darth.model.ecu.service.DDONegativeResponse;
import com.bosch.diax.darth.model.ecu.service.DDOOctet;
import com.bosch.diax.darth.model.ecu.service.DDOPositiveResponse;
import com.bosch.diax.darth.model.ecu.service.DDORequest;
import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.IdentificationValue;
import com.bosch.diax.divaa.api.InformativeIdent;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.coding.dro.DRO;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.Variant;
import com.bosch.diax.divaa.zengine.impl.ServiceImpl;
import com.bosch.diax.divaa.zengine.impl.VariantImpl;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state between calls: each getIdentificationValues call rebuilds the whole service
 * description and a fresh result list, so calls do not depend on one another.
 */
public class VagUdsIdentInformative implements InformativeIdent {

    /**
     * Source of the labels: each entry's text number is looked up here as "@" followed by that
     * number.
     */
    private final Application application;
    /**
     * Target of every request; it is handed to ServiceImpl together with the service description
     * built in getIdentificationValues.
     */
    private final Variant variant;

    /**
     * Raw list whose elements are all VagUdsIdent. It is filled once in the static block below and
     * only read afterwards, and the loop casts each element back. Its order is the order of the
     * returned values.
     */
    private static final ArrayList identifiers = new ArrayList();

    static {
        // Each entry gives the LID sent in the request, a short name, a text number for the label
        // and the ResponseType that selects which payload field of the positive response is read.
        // The first 34 entries set their LIDs and text numbers one by one.
        identifiers.add(new VagUdsIdent(0xF197, "SYSTEM_NAME", 5976, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xF1AA, "WORKSHOP_SYSTEM_NAME", 60867, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xF187, "SPARE_PART_NUMBER", 60868, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xF189, "SOFTWARE_NUMBER", 4046, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf191, "ECU_HARDWARE_NUMBER", 31622, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf1a3, "ECU_HARDWARE_VERSION_NUMBER", 8130, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf19e, "ASAM_ODX_FILE_IDENTIFIER", 64772, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf1a2, "ASAM_ODX_FILE_VERSION", 64771, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf190, "VIN", 2177, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf1ad, "ENGINE_CODE_LETTERS", 2077, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf196, "EXHAUST_REGULATION", 60388, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf1a4, "EQUIPMENT_CODE", 3105, ResponseType.HEX));
        identifiers.add(new VagUdsIdent(0xf179, "ECU_SUPPLIER_NUMBER", 2133, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf17f, "VW_SUPPLIER_NUMBER", 2088, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf18b, "ECU_MANUFACTURING_DATE", 6219, ResponseType.DATE));
        identifiers.add(new VagUdsIdent(0x0601, "TESTER_CODING_INFORMATION", 64773, ResponseType.DEC));
        identifiers.add(new VagUdsIdent(0x0600, "CODING_VALUE", 12062, ResponseType.HEX));
        identifiers.add(new VagUdsIdent(0xf1a0, "DATA_SET_NUMBER", 2551, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf1a1, "DATA_SET_VERSION_NUMBER", 12158, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf186, "ACTIVE_DIAGNOSTIC_SESSION", 60002, ResponseType.HEX));
        identifiers.add(new VagUdsIdent(0xf17c, "FAZIT_IDENTIFICATION_STRING", 64903, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf17d, "ECU_PRODUCTION_TEST_SYSTEM_NUMBER", 64904, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf17e, "ECU_PRODUCTION_CHANGE_NUMBER", 64905, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf198, "REPAIR_SHOP_CODE", 63122, ResponseType.HEX));
        identifiers.add(new VagUdsIdent(0xf199, "PROGRAMMING_DATE", 2398, ResponseType.DATE));
        identifiers.add(new VagUdsIdent(0xf19a, "CALIBRATION_REPAIR_SHOP_CODE", 64899, ResponseType.HEX));
        identifiers.add(new VagUdsIdent(0xf19b, "CALIBRATION_DATE", 64898, ResponseType.DATE));
        identifiers.add(new VagUdsIdent(0xf1a5, "CODING_REPAIR_SHOP_CODE", 64897, ResponseType.HEX));
        identifiers.add(new VagUdsIdent(0xf17b, "CODING_DATE", 64895, ResponseType.DATE));
        identifiers.add(new VagUdsIdent(0xf1ac, "EOL_CONFIGURATION", 64902, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0xf1e0, "ECU_DATA_PROGRAMMING_INFORMATION", 64901, ResponseType.BIN));
        identifiers.add(new VagUdsIdent(0xf1a8, "DATA_SET_REPAIR_SHOP_CODE", 64900, ResponseType.HEX));
        identifiers.add(new VagUdsIdent(0xf1a9, "DATA_SET_PROGRAMMING_DATE", 64896, ResponseType.DATE));
        identifiers.add(new VagUdsIdent(0x0606, "IDENTIFIED_SLAVE_SYSTEMS", 64774, ResponseType.DEC));
        // Twenty slave blocks of six entries follow, so the table holds 154 entries in all. For
        // slave n the LIDs are 0x0640, 0x0670, 0x06a0, 0x06d0, 0x0700 and 0x0730 plus n-1, and the
        // text numbers are 64775, 64855, 64815, 64795, 64835 and 64875 plus n-1. For example,
        // slave 20's system name is 0x0730+19 = 0x0743 with 64875+19 = 64894. A new block has to
        // continue both sequences.
        identifiers.add(new VagUdsIdent(0x0640, "SLAVE_SPARE_PART_NUMBER_1", 64775, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0670, "SLAVE_SOFTWARE_VERSION_NUMBER_1", 64855, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06a0, "SLAVE_HARDWARE_NUMBER_1", 64815, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06d0, "SLAVE_HARDWARE_VERSION_NUMBER_1", 64795, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0700, "SLAVE_SERIAL_NUMBER_CLASS_1", 64835, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0730, "SLAVE_SYSTEM_NAME_1", 64875, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0641, "SLAVE_SPARE_PART_NUMBER_2", 64776, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0671, "SLAVE_SOFTWARE_VERSION_NUMBER_2", 64856, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06a1, "SLAVE_HARDWARE_NUMBER_2", 64816, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06d1, "SLAVE_HARDWARE_VERSION_NUMBER_2", 64796, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0701, "SLAVE_SERIAL_NUMBER_CLASS_2", 64836, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0731, "SLAVE_SYSTEM_NAME_2", 64876, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0642, "SLAVE_SPARE_PART_NUMBER_3", 64777, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0672, "SLAVE_SOFTWARE_VERSION_NUMBER_3", 64857, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06a2, "SLAVE_HARDWARE_NUMBER_3", 64817, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06d2, "SLAVE_HARDWARE_VERSION_NUMBER_3", 64797, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0702, "SLAVE_SERIAL_NUMBER_CLASS_3", 64837, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0732, "SLAVE_SYSTEM_NAME_3", 64877, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0643, "SLAVE_SPARE_PART_NUMBER_4", 64778, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0673, "SLAVE_SOFTWARE_VERSION_NUMBER_4", 64858, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06a3, "SLAVE_HARDWARE_NUMBER_4", 64818, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06d3, "SLAVE_HARDWARE_VERSION_NUMBER_4", 64798, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0703, "SLAVE_SERIAL_NUMBER_CLASS_4", 64838, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0733, "SLAVE_SYSTEM_NAME_4", 64878, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0644, "SLAVE_SPARE_PART_NUMBER_5", 64779, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0674, "SLAVE_SOFTWARE_VERSION_NUMBER_5", 64859, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06a4, "SLAVE_HARDWARE_NUMBER_5", 64819, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06d4, "SLAVE_HARDWARE_VERSION_NUMBER_5", 64799, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0704, "SLAVE_SERIAL_NUMBER_CLASS_5", 64839, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0734, "SLAVE_SYSTEM_NAME_5", 64879, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0645, "SLAVE_SPARE_PART_NUMBER_6", 64780, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0675, "SLAVE_SOFTWARE_VERSION_NUMBER_6", 64860, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06a5, "SLAVE_HARDWARE_NUMBER_6", 64820, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06d5, "SLAVE_HARDWARE_VERSION_NUMBER_6", 64800, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0705, "SLAVE_SERIAL_NUMBER_CLASS_6", 64840, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0735, "SLAVE_SYSTEM_NAME_6", 64880, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0646, "SLAVE_SPARE_PART_NUMBER_7", 64781, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0676, "SLAVE_SOFTWARE_VERSION_NUMBER_7", 64861, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06a6, "SLAVE_HARDWARE_NUMBER_7", 64821, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06d6, "SLAVE_HARDWARE_VERSION_NUMBER_7", 64801, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0706, "SLAVE_SERIAL_NUMBER_CLASS_7", 64841, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0736, "SLAVE_SYSTEM_NAME_7", 64881, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0647, "SLAVE_SPARE_PART_NUMBER_8", 64782, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0677, "SLAVE_SOFTWARE_VERSION_NUMBER_8", 64862, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06a7, "SLAVE_HARDWARE_NUMBER_8", 64822, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06d7, "SLAVE_HARDWARE_VERSION_NUMBER_8", 64802, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0707, "SLAVE_SERIAL_NUMBER_CLASS_8", 64842, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0737, "SLAVE_SYSTEM_NAME_8", 64882, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0648, "SLAVE_SPARE_PART_NUMBER_9", 64783, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0678, "SLAVE_SOFTWARE_VERSION_NUMBER_9", 64863, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06a8, "SLAVE_HARDWARE_NUMBER_9", 64823, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06d8, "SLAVE_HARDWARE_VERSION_NUMBER_9", 64803, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0708, "SLAVE_SERIAL_NUMBER_CLASS_9", 64843, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0738, "SLAVE_SYSTEM_NAME_9", 64883, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0649, "SLAVE_SPARE_PART_NUMBER_10", 64784, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0679, "SLAVE_SOFTWARE_VERSION_NUMBER_10", 64864, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06a9, "SLAVE_HARDWARE_NUMBER_10", 64824, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06d9, "SLAVE_HARDWARE_VERSION_NUMBER_10", 64804, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0709, "SLAVE_SERIAL_NUMBER_CLASS_10", 64844, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0739, "SLAVE_SYSTEM_NAME_10", 64884, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x064a, "SLAVE_SPARE_PART_NUMBER_11", 64785, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x067a, "SLAVE_SOFTWARE_VERSION_NUMBER_11", 64865, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06aa, "SLAVE_HARDWARE_NUMBER_11", 64825, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06da, "SLAVE_HARDWARE_VERSION_NUMBER_11", 64805, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x070a, "SLAVE_SERIAL_NUMBER_CLASS_11", 64845, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x073a, "SLAVE_SYSTEM_NAME_11", 64885, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x064b, "SLAVE_SPARE_PART_NUMBER_12", 64786, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x067b, "SLAVE_SOFTWARE_VERSION_NUMBER_12", 64866, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06ab, "SLAVE_HARDWARE_NUMBER_12", 64826, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06db, "SLAVE_HARDWARE_VERSION_NUMBER_12", 64806, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x070b, "SLAVE_SERIAL_NUMBER_CLASS_12", 64846, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x073b, "SLAVE_SYSTEM_NAME_12", 64886, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x064c, "SLAVE_SPARE_PART_NUMBER_13", 64787, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x067c, "SLAVE_SOFTWARE_VERSION_NUMBER_13", 64867, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06ac, "SLAVE_HARDWARE_NUMBER_13", 64827, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06dc, "SLAVE_HARDWARE_VERSION_NUMBER_13", 64807, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x070c, "SLAVE_SERIAL_NUMBER_CLASS_13", 64847, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x073c, "SLAVE_SYSTEM_NAME_13", 64887, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x064d, "SLAVE_SPARE_PART_NUMBER_14", 64788, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x067d, "SLAVE_SOFTWARE_VERSION_NUMBER_14", 64868, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06ad, "SLAVE_HARDWARE_NUMBER_14", 64828, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06dd, "SLAVE_HARDWARE_VERSION_NUMBER_14", 64808, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x070d, "SLAVE_SERIAL_NUMBER_CLASS_14", 64848, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x073d, "SLAVE_SYSTEM_NAME_14", 64888, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x064e, "SLAVE_SPARE_PART_NUMBER_15", 64789, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x067e, "SLAVE_SOFTWARE_VERSION_NUMBER_15", 64869, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06ae, "SLAVE_HARDWARE_NUMBER_15", 64829, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06de, "SLAVE_HARDWARE_VERSION_NUMBER_15", 64809, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x070e, "SLAVE_SERIAL_NUMBER_CLASS_15", 64849, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x073e, "SLAVE_SYSTEM_NAME_15", 64889, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x064f, "SLAVE_SPARE_PART_NUMBER_16", 64790, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x067f, "SLAVE_SOFTWARE_VERSION_NUMBER_16", 64870, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06af, "SLAVE_HARDWARE_NUMBER_16", 64830, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06df, "SLAVE_HARDWARE_VERSION_NUMBER_16", 64810, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x070f, "SLAVE_SERIAL_NUMBER_CLASS_16", 64850, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x073f, "SLAVE_SYSTEM_NAME_16", 64890, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0650, "SLAVE_SPARE_PART_NUMBER_17", 64791, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0680, "SLAVE_SOFTWARE_VERSION_NUMBER_17", 64871, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06b0, "SLAVE_HARDWARE_NUMBER_17", 64831, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06e0, "SLAVE_HARDWARE_VERSION_NUMBER_17", 64811, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0710, "SLAVE_SERIAL_NUMBER_CLASS_17", 64851, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0740, "SLAVE_SYSTEM_NAME_17", 64891, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0651, "SLAVE_SPARE_PART_NUMBER_18", 64792, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0681, "SLAVE_SOFTWARE_VERSION_NUMBER_18", 64872, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06b1, "SLAVE_HARDWARE_NUMBER_18", 64832, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06e1, "SLAVE_HARDWARE_VERSION_NUMBER_18", 64812, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0711, "SLAVE_SERIAL_NUMBER_CLASS_18", 64852, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0741, "SLAVE_SYSTEM_NAME_18", 64892, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0652, "SLAVE_SPARE_PART_NUMBER_19", 64793, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0682, "SLAVE_SOFTWARE_VERSION_NUMBER_19", 64873, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06b2, "SLAVE_HARDWARE_NUMBER_19", 64833, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06e2, "SLAVE_HARDWARE_VERSION_NUMBER_19", 64813, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0712, "SLAVE_SERIAL_NUMBER_CLASS_19", 64853, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0742, "SLAVE_SYSTEM_NAME_19", 64893, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0653, "SLAVE_SPARE_PART_NUMBER_20", 64794, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0683, "SLAVE_SOFTWARE_VERSION_NUMBER_20", 64874, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06b3, "SLAVE_HARDWARE_NUMBER_20", 64834, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x06e3, "SLAVE_HARDWARE_VERSION_NUMBER_20", 64814, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0713, "SLAVE_SERIAL_NUMBER_CLASS_20", 64854, ResponseType.ASCII));
        identifiers.add(new VagUdsIdent(0x0743, "SLAVE_SYSTEM_NAME_20", 64894, ResponseType.ASCII));
    }

    /**
     * Accepts the concrete VariantImpl but stores it as the Variant interface; neither argument is
     * checked here.
     */
    public VagUdsIdentInformative(Application application, VariantImpl variant) {
        this.application = application;
        this.variant = variant;
    }

    /**
     * Sends one request per table entry, so a call makes up to 154 round trips. Lombok's
     * SneakyThrows lets checked exceptions from the calls below leave without being declared.
     * Nothing is caught, so any exception discards the values collected so far instead of
     * returning a partial list.
     */
    @Override
    @SneakyThrows
    public final List<IdentificationValue> getIdentificationValues() {

        List<IdentificationValue> identValues = new ArrayList<IdentificationValue>();
        // The request, the three kinds of response and the demo answer are all attached to this
        // one service object before it is wrapped.
        DDOService service = new DDOService("ReadIdentification");

        // request
        DDORequest requestSequence = new DDORequest("ReadIdentification_REQUEST");

        // Byte 0 of the request is fixed at 34 (0x22). The positive response declares 98 (0x62,
        // which is 0x22 plus 0x40) and the negative response 127 (0x7F) at the same position.
        DDOIntegerParam serviceId = new DDOIntegerParam();
        serviceId.name = "SERVICE_ID";
        serviceId.bytePosition = 0;
        serviceId.bigIntegerValue = BigInteger.valueOf(34);
        requestSequence.parameters.add(serviceId);

        // The LID is given no value here; each request fills it from the LID child of the
        // parameter tree built in the loop. Its minimum of 16 is the same as the LID declared in
        // the positive response.
        DDOIntegerParam paramReadIdentification = new DDOIntegerParam();
        paramReadIdentification.name = "LID";
        paramReadIdentification.bytePosition = 1;
        paramReadIdentification.minimum = 16;
        requestSequence.parameters.add(paramReadIdentification);

        service.request = requestSequence;

        // positive response
        service.positiveResponse = buildPositiveResponse();

        // negative response
        DDONegativeResponse response = new DDONegativeResponse("ReadIdentification_NEGRES");
        // The negative response declares only its first byte, 127; no other fields are described.
        DDOIntegerParam negServiceId = new DDOIntegerParam();
        negServiceId.name = "SERVICE_ID";
        negServiceId.bytePosition = 0;
        negServiceId.bigIntegerValue = BigInteger.valueOf(127);

        response.parameters.add(negServiceId);

        service.negativeResponse = response;

        // demo response
        DDODemoResponse ddoDemoResponse = new DDODemoResponse("ReadIdentification_DEMO");

        // create octet
        DDOOctet octet = new DDOOctet();
        // The demo answer is a single octet block starting at byte 0, built from a fixed hex
        // string.
        octet.name = "DEMO";
        octet.bytePosition = 0;
        ByteArray demoValue = new ByteArray("620000313233343536373839302044454D4F");
        // The two copies leave octet.bytes as an array of its own holding the first
        // demoValue.length bytes, so the octet does not share its buffer with the ByteArray.
        byte[] tmp = new byte[demoValue.length];
        System.arraycopy(demoValue.bytes, 0, tmp, 0, demoValue.length);
        byte[] tmp2 = new byte[tmp.length];
        System.arraycopy(tmp, 0, tmp2, 0, tmp.length);
        octet.bytes = tmp2;
        octet.length = demoValue.length;

        ddoDemoResponse.parameters.add(octet);

        service.demoResponse = ddoDemoResponse;

        // Built once per call and reused for every entry in the loop below.
        Service identificationService = new ServiceImpl(service, variant);

        for (Object identifier : identifiers) {
            // The cast holds as long as only VagUdsIdent objects are added to the table.
            VagUdsIdent identifier2 = (VagUdsIdent) identifier;
            int lid = identifier2.lid;
            String identShortName = identifier2.shortName;
            // The int text number is widened to long here. It serves both as the label key and as
            // the number stored in the short-name text value.
            long identLongName = identifier2.textNumber;
            ResponseType responseType = identifier2.responseType;

            // Each request gets a fresh parameter tree whose only child fills the LID field, for
            // example a LID child of 0xF190 for the VIN entry.
            DRO parameters = new DRO("root");
            parameters.addChild(new DRO("LID", lid));

            // A null result skips the entry with no trace; it is simply missing from the returned
            // list.
            EcuResults ecuResults = identificationService.runWithData(parameters);
            if (ecuResults == null) {
                continue;
            }

            DRO result = ecuResults.getFirstData();
            // The payload field is chosen by name. Positive-response fields are named after
            // ResponseType constants, so an ASCII entry reads the ASCII field and a DATE entry
            // reads the DATE field. A result equal to DRO.getNil() is treated as "field absent",
            // and the entry is skipped.
            DRO ddo = result.findDescendant(responseType.name());
            if (ddo == DRO.getNil()) {
                continue;
            }

            TextValueImpl shortName = new TextValueImpl(identShortName, identLongName,
                    application.lookupString("@" + String.valueOf(identLongName)));
            TextValueImpl value;

            // Only a leaf node contributes its value. A null or empty children list lets ddo.value
            // through, while any child makes value1 null. For example, a node with three children
            // gives null and falls through to the placeholder branch.
            Object value1 = (ddo.children == null ? 0 : ddo.children.size()) > 0 ? null : ddo.value;
            // A string value is used as both the key text and the display text, with no text
            // number.
            if (value1 instanceof String) {
                value = new TextValueImpl((String) value1, null, (String) value1);
            } else if (value1 instanceof BigInteger) {
                // A BigInteger is shown in plain decimal, so a value of 1234 becomes "1234" in
                // both texts.
                value = new TextValueImpl(String.valueOf((BigInteger) value1), null,
                        String.valueOf((BigInteger) value1));
            } else {
                // Anything else, including the null from a node with children, is shown as "---"
                // under the node's own name with text number 101.
                value = new TextValueImpl(ddo.name, Long.valueOf(101L), "---");
            }

            // Entries are appended in table order, and skipped entries leave no gap or placeholder
            // behind.
            IdentificationValue identificationValue = new IdentificationValue(shortName, value);
            identValues.add(identificationValue);
        }

        return identValues;
    }

    /**
     * Declares every way the payload can be read. After SERVICE_ID at byte 0 and LID at byte 1,
     * the ASCII, HEX, DEC, BIN and DATE fields all start at byte 3. They are overlapping
     * alternatives rather than a sequence, and the loop reads only the one named by each entry's
     * ResponseType.
     */
    private static DDOPositiveResponse buildPositiveResponse() {
        DDOPositiveResponse positiveResponse = new DDOPositiveResponse("ReadIdentification_POSRES");
        DDOIntegerParam serviceId = new DDOIntegerParam();
        serviceId.name = "SERVICE_ID";
        serviceId.bytePosition = 0;
        // A positive answer is declared with 98 at byte 0, against 127 in the negative response.
        serviceId.bigIntegerValue = BigInteger.valueOf(98);
        positiveResponse.parameters.add(serviceId);

        DDOIntegerParam lid = new DDOIntegerParam();
        lid.name = "LID";
        lid.bytePosition = 1;
        // Same LID declaration as in the request, with minimum 16.
        lid.minimum = 16;
        positiveResponse.parameters.add(lid);

        //ASCII
        DDOCStringParam ascii = new DDOCStringParam();
        // Field names come from the enum, so findDescendant in the loop finds them through
        // responseType.name(). Renaming a constant renames the field and the lookup key together.
        ascii.name = VagUdsIdentInformative.ResponseType.ASCII.name();
        ascii.bytePosition = 3;
        ascii.prefix = "iso-8859-1";
        ascii.encoding = DDOCStringParam.Type.ASCII;
        // Marked optional, as are HEX and the three date parts; DEC, the BIN group and its bits
        // are not.
        ascii.optional = true;
        positiveResponse.parameters.add(ascii);

        //HEX
        DDOCStringParam bcd = new DDOCStringParam();
        // Same layout and prefix as the ASCII field, but decoded with the BCD encoding type.
        bcd.name = VagUdsIdentInformative.ResponseType.HEX.name();
        bcd.bytePosition = 3;
        bcd.prefix = "iso-8859-1";
        bcd.encoding = DDOCStringParam.Type.BCD;
        bcd.optional = true;
        positiveResponse.parameters.add(bcd);

        // DEC
        DDOIntegerParam decimal = new DDOIntegerParam();
        decimal.name = VagUdsIdentInformative.ResponseType.DEC.name();
        decimal.bytePosition = 3;
        // DEC is a signed integer at byte 3 with minimum 8, and carries no optional flag.
        decimal.minimum = 8;
        decimal.signed = true;
        positiveResponse.parameters.add(decimal);

        //BIN
        DDOMultiStringParam binary = new DDOMultiStringParam();
        // BIN groups eight integer parts; the group itself gets no bytePosition, only its parts
        // do.
        binary.name = VagUdsIdentInformative.ResponseType.BIN.name();
        List binaryParameters = new ArrayList();

        // Parts BIT0 to BIT7 all sit at byte 3 with minimum 1 and maximum 7 - i. So BIT0 has
        // maximum 7, BIT3 maximum 4 and BIT7 maximum 0.
        for (int i = 0; i < 8; i++) {
            DDOIntegerParam bit = new DDOIntegerParam();
            bit.name = "BIT" + String.valueOf(i);
            bit.bytePosition = 3;
            bit.maximum = 7 - i;
            bit.minimum = 1;
            bit.signed = true;
            binaryParameters.add(bit);
        }

        // The parts stay in the order they were added, BIT0 first and BIT7 last.
        binary.values = binaryParameters;
        positiveResponse.parameters.add(binary);

        //DATE
        DDOMultiStringParam date = new DDOMultiStringParam();
        // DATE combines three one-byte BCD parts at bytes 3, 4 and 5, with a dot between each
        // pair. The resulting order is DATE1, DOT, DATE2, DOT, DATE3.
        date.name = VagUdsIdentInformative.ResponseType.DATE.name();

        date.bytePosition = 3;

        List parameters = new ArrayList();

        // The dot has no byte position of its own and a default value of ".". The same instance is
        // added twice, so any change to it affects both separators.
        DDOCStringParam dot = new DDOCStringParam();
        dot.name = "DOT";
        dot.encoding = DDOCStringParam.Type.ASCII;
        dot.defaultValue = ".";
        dot.leadingZeros = true;

        // Each date part covers exactly one byte, so the three parts together span bytes 3 to 5.
        DDOCStringParam date1 = new DDOCStringParam();
        date1.name = "DATE1";
        date1.bytePosition = 3;
        date1.length = 1;

        date1.encoding = DDOCStringParam.Type.BCD;
        date1.optional = true;

        parameters.add(date1);
        parameters.add(dot);

        DDOCStringParam date2 = new DDOCStringParam();
        date2.name = "DATE2";
        date2.bytePosition = 4;
        date2.length = 1;
        date2.encoding = DDOCStringParam.Type.BCD;
        date2.optional = true;

        parameters.add(date2);
        parameters.add(dot);

        DDOCStringParam date3 = new DDOCStringParam();
        date3.name = "DATE3";
        date3.bytePosition = 5;
        date3.length = 1;
        date3.encoding = DDOCStringParam.Type.BCD;
        date3.optional = true;

        parameters.add(date3);
        date.values = parameters;
        positiveResponse.parameters.add(date);
        return positiveResponse;
    }

    /**
     * Each constant's name() serves both as a field name in the positive response and as the key
     * the loop searches for. An entry can only be decoded if buildPositiveResponse declares a
     * field under its constant's name.
     */
    enum ResponseType {
        ASCII,
        BCD,
        HEX,
        DEC,
        BIN,
        DATE
    }

    /**
     * Immutable table row: every field is final and set only by the constructor.
     */
    static final class VagUdsIdent {
        final int lid;
        final String shortName;
        final int textNumber;
        final VagUdsIdentInformative.ResponseType responseType;

        public VagUdsIdent(int lid, String shortName, int textNumber, VagUdsIdentInformative.ResponseType responseType) {
            this.lid = lid;
            this.shortName = shortName;
            this.textNumber = textNumber;
            this.responseType = responseType;
        }
    }
}
