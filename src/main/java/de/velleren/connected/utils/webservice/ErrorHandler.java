/*
 * Maps the integer codes carried by the SDK's ErrorCode to Android string resource ids for
 * user-facing error messages. A single static SparseIntArray holds every mapping. It is filled
 * once, in an anonymous subclass's instance initializer, when ErrorHandler is first loaded.
 * getMessageId reads ErrorCode.code() and looks it up, returning -1 when no entry exists. The
 * subclass makes every removal method throw, and a size check at the end of the initializer logs
 * an error with a stack trace if the entry count differs from 329.
 */
package de.velleren.connected.utils.webservice;

import android.util.SparseIntArray;

import com.bosch.CDLSDK.model.webservice.ErrorCode;

import de.velleren.connected.R;

import timber.log.Timber;

/**
 * Holds no instance state; callers use the static getMessageId, and the first access to the class
 * runs the whole table initializer below exactly once, before the lookup proceeds.
 */
public class ErrorHandler {

    // Read-only lookup from web service error codes to message string resources
    private static final SparseIntArray messageIds = new SparseIntArray(330) {{
        // First block: 40 keys from 16777217 to 16777256, each one above the last.
        // SparseIntArray.append takes its fast path of writing at the end of the array only when
        // the new key is larger than every key already stored. An out-of-order key falls back to a
        // binary-search insert, so keeping each new line above the previous one keeps the filling
        // linear.
        append(16777217, R.string.global_error_code_ac0001);
        append(16777218, R.string.global_error_code_ac0002);
        append(16777219, R.string.global_error_code_ac0003);
        append(16777220, R.string.global_error_code_ac0004);
        append(16777221, R.string.global_error_code_ac0005);
        append(16777222, R.string.global_error_code_ac0006);
        append(16777223, R.string.global_error_code_ac0007);
        append(16777224, R.string.global_error_code_ac0008);
        append(16777225, R.string.global_error_code_ac0009);
        append(16777226, R.string.global_error_code_ac0010);
        append(16777227, R.string.global_error_code_ac0011);
        append(16777228, R.string.global_error_code_ac0012);
        append(16777229, R.string.global_error_code_ac0013);
        append(16777230, R.string.global_error_code_ac0014);
        append(16777231, R.string.global_error_code_ac0015);
        append(16777232, R.string.global_error_code_ac0016);
        append(16777233, R.string.global_error_code_ac0017);
        append(16777234, R.string.global_error_code_ac0018);
        append(16777235, R.string.global_error_code_ac0019);
        append(16777236, R.string.global_error_code_ac0020);
        append(16777237, R.string.global_error_code_ac0021);
        append(16777238, R.string.global_error_code_ac0022);
        append(16777239, R.string.global_error_code_ac0023);
        append(16777240, R.string.global_error_code_ac0024);
        append(16777241, R.string.global_error_code_ac0025);
        append(16777242, R.string.global_error_code_ac0026);
        append(16777243, R.string.global_error_code_ac0027);
        append(16777244, R.string.global_error_code_ac0028);
        append(16777245, R.string.global_error_code_ac0029);
        append(16777246, R.string.global_error_code_ac0030);
        append(16777247, R.string.global_error_code_ac0031);
        append(16777248, R.string.global_error_code_ac0032);
        append(16777249, R.string.global_error_code_ac0033);
        append(16777250, R.string.global_error_code_ac0034);
        append(16777251, R.string.global_error_code_ac0035);
        append(16777252, R.string.global_error_code_ac0036);
        append(16777253, R.string.global_error_code_ac0037);
        append(16777254, R.string.global_error_code_ac0038);
        append(16777255, R.string.global_error_code_ac0039);
        append(16777256, R.string.global_error_code_ac0040);

        // Continues the same block after a gap: 16777257 has no entry, so getMessageId returns -1
        // for it. These 15 keys, 16777258 to 16777272, bring this block to 55 entries.
        append(16777258, R.string.global_error_code_ac0042);
        append(16777259, R.string.global_error_code_ac0043);
        append(16777260, R.string.global_error_code_ac0044);
        append(16777261, R.string.global_error_code_ac0045);
        append(16777262, R.string.global_error_code_ac0046);
        append(16777263, R.string.global_error_code_ac0047);
        append(16777264, R.string.global_error_code_ac0048);
        append(16777265, R.string.global_error_code_ac0049);
        append(16777266, R.string.global_error_code_ac0050);
        append(16777267, R.string.global_error_code_ac0051);
        append(16777268, R.string.global_error_code_ac0052);
        append(16777269, R.string.global_error_code_ac0053);
        append(16777270, R.string.global_error_code_ac0054);
        append(16777271, R.string.global_error_code_ac0055);
        append(16777272, R.string.global_error_code_ac0056);

        // Each new block starts far above the previous block's last key (here 33554433 against
        // 16777272), so ascending order, and with it the append fast path, holds across block
        // boundaries too. This block has 23 entries, for a running total of 78.
        append(33554433, R.string.global_error_code_ve0001);
        append(33554434, R.string.global_error_code_ve0002);
        append(33554435, R.string.global_error_code_ve0003);
        append(33554436, R.string.global_error_code_ve0004);
        append(33554437, R.string.global_error_code_ve0005);
        append(33554438, R.string.global_error_code_ve0006);
        append(33554439, R.string.global_error_code_ve0007);
        append(33554440, R.string.global_error_code_ve0008);
        append(33554441, R.string.global_error_code_ve0009);
        append(33554442, R.string.global_error_code_ve0010);
        append(33554443, R.string.global_error_code_ve0011);
        append(33554444, R.string.global_error_code_ve0012);
        append(33554445, R.string.global_error_code_ve0013);
        append(33554446, R.string.global_error_code_ve0014);
        append(33554447, R.string.global_error_code_ve0015);
        append(33554448, R.string.global_error_code_ve0016);
        append(33554449, R.string.global_error_code_ve0017);
        append(33554450, R.string.global_error_code_ve0018);
        append(33554451, R.string.global_error_code_ve0019);
        append(33554452, R.string.global_error_code_ve0020);
        append(33554453, R.string.global_error_code_ve0021);
        append(33554454, R.string.global_error_code_ve0022);
        append(33554455, R.string.global_error_code_ve0023);

        // 21 consecutive keys, 50331649 to 50331669, for a running total of 99 toward the 329
        // checked at the end of the initializer.
        append(50331649, R.string.global_error_code_vi0001);
        append(50331650, R.string.global_error_code_vi0002);
        append(50331651, R.string.global_error_code_vi0003);
        append(50331652, R.string.global_error_code_vi0004);
        append(50331653, R.string.global_error_code_vi0005);
        append(50331654, R.string.global_error_code_vi0006);
        append(50331655, R.string.global_error_code_vi0007);
        append(50331656, R.string.global_error_code_vi0008);
        append(50331657, R.string.global_error_code_vi0009);
        append(50331658, R.string.global_error_code_vi0010);
        append(50331659, R.string.global_error_code_vi0011);
        append(50331660, R.string.global_error_code_vi0012);
        append(50331661, R.string.global_error_code_vi0013);
        append(50331662, R.string.global_error_code_vi0014);
        append(50331663, R.string.global_error_code_vi0015);
        append(50331664, R.string.global_error_code_vi0016);
        append(50331665, R.string.global_error_code_vi0017);
        append(50331666, R.string.global_error_code_vi0018);
        append(50331667, R.string.global_error_code_vi0019);
        append(50331668, R.string.global_error_code_vi0020);
        append(50331669, R.string.global_error_code_vi0021);

        // 11 keys, 67108865 to 67108875, for a running total of 110.
        append(67108865, R.string.global_error_code_di0001);
        append(67108866, R.string.global_error_code_di0002);
        append(67108867, R.string.global_error_code_di0003);
        append(67108868, R.string.global_error_code_di0004);
        append(67108869, R.string.global_error_code_di0005);
        append(67108870, R.string.global_error_code_di0006);
        append(67108871, R.string.global_error_code_di0007);
        append(67108872, R.string.global_error_code_di0008);
        append(67108873, R.string.global_error_code_di0009);
        append(67108874, R.string.global_error_code_di0010);
        append(67108875, R.string.global_error_code_di0011);

        // 30 keys, 83886081 to 83886110, for a running total of 140. Adding or dropping a line
        // anywhere in the table means changing the expected size in the check below, or the error
        // log fires each time the class loads.
        append(83886081, R.string.global_error_code_do0001);
        append(83886082, R.string.global_error_code_do0002);
        append(83886083, R.string.global_error_code_do0003);
        append(83886084, R.string.global_error_code_do0004);
        append(83886085, R.string.global_error_code_do0005);
        append(83886086, R.string.global_error_code_do0006);
        append(83886087, R.string.global_error_code_do0007);
        append(83886088, R.string.global_error_code_do0008);
        append(83886089, R.string.global_error_code_do0009);
        append(83886090, R.string.global_error_code_do0010);
        append(83886091, R.string.global_error_code_do0011);
        append(83886092, R.string.global_error_code_do0012);
        append(83886093, R.string.global_error_code_do0013);
        append(83886094, R.string.global_error_code_do0014);
        append(83886095, R.string.global_error_code_do0015);
        append(83886096, R.string.global_error_code_do0016);
        append(83886097, R.string.global_error_code_do0017);
        append(83886098, R.string.global_error_code_do0018);
        append(83886099, R.string.global_error_code_do0019);
        append(83886100, R.string.global_error_code_do0020);
        append(83886101, R.string.global_error_code_do0021);
        append(83886102, R.string.global_error_code_do0022);
        append(83886103, R.string.global_error_code_do0023);
        append(83886104, R.string.global_error_code_do0024);
        append(83886105, R.string.global_error_code_do0025);
        append(83886106, R.string.global_error_code_do0026);
        append(83886107, R.string.global_error_code_do0027);
        append(83886108, R.string.global_error_code_do0028);
        append(83886109, R.string.global_error_code_do0029);
        append(83886110, R.string.global_error_code_do0030);

        // 20 keys, 100663297 to 100663316, for a running total of 160.
        append(100663297, R.string.global_error_code_dt0001);
        append(100663298, R.string.global_error_code_dt0002);
        append(100663299, R.string.global_error_code_dt0003);
        append(100663300, R.string.global_error_code_dt0004);
        append(100663301, R.string.global_error_code_dt0005);
        append(100663302, R.string.global_error_code_dt0006);
        append(100663303, R.string.global_error_code_dt0007);
        append(100663304, R.string.global_error_code_dt0008);
        append(100663305, R.string.global_error_code_dt0009);
        append(100663306, R.string.global_error_code_dt0010);
        append(100663307, R.string.global_error_code_dt0011);
        append(100663308, R.string.global_error_code_dt0012);
        append(100663309, R.string.global_error_code_dt0013);
        append(100663310, R.string.global_error_code_dt0014);
        append(100663311, R.string.global_error_code_dt0015);
        append(100663312, R.string.global_error_code_dt0016);
        append(100663313, R.string.global_error_code_dt0017);
        append(100663314, R.string.global_error_code_dt0018);
        append(100663315, R.string.global_error_code_dt0019);
        append(100663316, R.string.global_error_code_dt0020);

        // 18 keys, 117440513 to 117440530, for a running total of 178.
        append(117440513, R.string.global_error_code_vd0001);
        append(117440514, R.string.global_error_code_vd0002);
        append(117440515, R.string.global_error_code_vd0003);
        append(117440516, R.string.global_error_code_vd0004);
        append(117440517, R.string.global_error_code_vd0005);
        append(117440518, R.string.global_error_code_vd0006);
        append(117440519, R.string.global_error_code_vd0007);
        append(117440520, R.string.global_error_code_vd0008);
        append(117440521, R.string.global_error_code_vd0009);
        append(117440522, R.string.global_error_code_vd0010);
        append(117440523, R.string.global_error_code_vd0011);
        append(117440524, R.string.global_error_code_vd0012);
        append(117440525, R.string.global_error_code_vd0013);
        append(117440526, R.string.global_error_code_vd0014);
        append(117440527, R.string.global_error_code_vd0015);
        append(117440528, R.string.global_error_code_vd0016);
        append(117440529, R.string.global_error_code_vd0017);
        append(117440530, R.string.global_error_code_vd0018);

        // 27 keys, 134217729 to 134217755, for a running total of 205.
        append(134217729, R.string.global_error_code_no0001);
        append(134217730, R.string.global_error_code_no0002);
        append(134217731, R.string.global_error_code_no0003);
        append(134217732, R.string.global_error_code_no0004);
        append(134217733, R.string.global_error_code_no0005);
        append(134217734, R.string.global_error_code_no0006);
        append(134217735, R.string.global_error_code_no0007);
        append(134217736, R.string.global_error_code_no0008);
        append(134217737, R.string.global_error_code_no0009);
        append(134217738, R.string.global_error_code_no0010);
        append(134217739, R.string.global_error_code_no0011);
        append(134217740, R.string.global_error_code_no0012);
        append(134217741, R.string.global_error_code_no0013);
        append(134217742, R.string.global_error_code_no0014);
        append(134217743, R.string.global_error_code_no0015);
        append(134217744, R.string.global_error_code_no0016);
        append(134217745, R.string.global_error_code_no0017);
        append(134217746, R.string.global_error_code_no0018);
        append(134217747, R.string.global_error_code_no0019);
        append(134217748, R.string.global_error_code_no0020);
        append(134217749, R.string.global_error_code_no0021);
        append(134217750, R.string.global_error_code_no0022);
        append(134217751, R.string.global_error_code_no0023);
        append(134217752, R.string.global_error_code_no0024);
        append(134217753, R.string.global_error_code_no0025);
        append(134217754, R.string.global_error_code_no0026);
        append(134217755, R.string.global_error_code_no0027);

        // 11 keys, 150994945 to 150994955, for a running total of 216.
        append(150994945, R.string.global_error_code_xp0001);
        append(150994946, R.string.global_error_code_xp0002);
        append(150994947, R.string.global_error_code_xp0003);
        append(150994948, R.string.global_error_code_xp0004);
        append(150994949, R.string.global_error_code_xp0005);
        append(150994950, R.string.global_error_code_xp0006);
        append(150994951, R.string.global_error_code_xp0007);
        append(150994952, R.string.global_error_code_xp0008);
        append(150994953, R.string.global_error_code_xp0009);
        append(150994954, R.string.global_error_code_xp0010);
        append(150994955, R.string.global_error_code_xp0011);

        // 9 keys, 167772161 to 167772169, for a running total of 225.
        append(167772161, R.string.global_error_code_xr0001);
        append(167772162, R.string.global_error_code_xr0002);
        append(167772163, R.string.global_error_code_xr0003);
        append(167772164, R.string.global_error_code_xr0004);
        append(167772165, R.string.global_error_code_xr0005);
        append(167772166, R.string.global_error_code_xr0006);
        append(167772167, R.string.global_error_code_xr0007);
        append(167772168, R.string.global_error_code_xr0008);
        append(167772169, R.string.global_error_code_xr0009);

        // 28 keys, 184549377 to 184549404, for a running total of 253; the first line of this
        // block is still above 167772169, so order is kept.
        append(184549377, R.string.global_error_code_tr0000);
        append(184549378, R.string.global_error_code_tr0001);
        append(184549379, R.string.global_error_code_tr0002);
        append(184549380, R.string.global_error_code_tr0003);
        append(184549381, R.string.global_error_code_tr0004);
        append(184549382, R.string.global_error_code_tr0005);
        append(184549383, R.string.global_error_code_tr0006);
        append(184549384, R.string.global_error_code_tr0007);
        append(184549385, R.string.global_error_code_tr0008);
        append(184549386, R.string.global_error_code_tr0009);
        append(184549387, R.string.global_error_code_tr0010);
        append(184549388, R.string.global_error_code_tr0011);
        append(184549389, R.string.global_error_code_tr0012);
        append(184549390, R.string.global_error_code_tr0013);
        append(184549391, R.string.global_error_code_tr0014);
        append(184549392, R.string.global_error_code_tr0015);
        append(184549393, R.string.global_error_code_tr0016);
        append(184549394, R.string.global_error_code_tr0017);
        append(184549395, R.string.global_error_code_tr0018);
        append(184549396, R.string.global_error_code_tr0019);
        append(184549397, R.string.global_error_code_tr0020);
        append(184549398, R.string.global_error_code_tr0021);
        append(184549399, R.string.global_error_code_tr0022);
        append(184549400, R.string.global_error_code_tr0023);
        append(184549401, R.string.global_error_code_tr0024);
        append(184549402, R.string.global_error_code_tr0025);
        append(184549403, R.string.global_error_code_tr0026);
        append(184549404, R.string.global_error_code_tr0027);

        // 6 keys, 201326593 to 201326598, for a running total of 259.
        append(201326593, R.string.global_error_code_mi0001);
        append(201326594, R.string.global_error_code_mi0002);
        append(201326595, R.string.global_error_code_mi0003);
        append(201326596, R.string.global_error_code_mi0004);
        append(201326597, R.string.global_error_code_mi0005);
        append(201326598, R.string.global_error_code_mi0006);

        // 5 entries. Key 218103813 is skipped, so that value falls through to -1 in getMessageId,
        // while 218103814 still sits above its predecessor. Running total is 264.
        append(218103809, R.string.global_error_code_co0001);
        append(218103810, R.string.global_error_code_co0002);
        append(218103811, R.string.global_error_code_co0003);
        append(218103812, R.string.global_error_code_co0004);
        append(218103814, R.string.global_error_code_co0006);

        // 6 keys, 234881025 to 234881030, for a running total of 270.
        append(234881025, R.string.global_error_code_ga0001);
        append(234881026, R.string.global_error_code_ga0002);
        append(234881027, R.string.global_error_code_ga0003);
        append(234881028, R.string.global_error_code_ga0004);
        append(234881029, R.string.global_error_code_ga0005);
        append(234881030, R.string.global_error_code_ga0006);

        // 4 keys, 251658241 to 251658244, for a running total of 274.
        append(251658241, R.string.global_error_code_sr0001);
        append(251658242, R.string.global_error_code_sr0002);
        append(251658243, R.string.global_error_code_sr0003);
        append(251658244, R.string.global_error_code_sr0004);

        // 5 entries. 268435461 and 268435462 have none, so they return -1, and the last line,
        // 268435463, still exceeds its predecessor and stays on the append fast path. Running
        // total is 279.
        append(268435457, R.string.global_error_code_sb0001);
        append(268435458, R.string.global_error_code_sb0002);
        append(268435459, R.string.global_error_code_sb0003);
        append(268435460, R.string.global_error_code_sb0004);
        append(268435463, R.string.global_error_code_sb0007);

        // 11 keys, 285212673 to 285212683, for a running total of 290.
        append(285212673, R.string.global_error_code_dc0001);
        append(285212674, R.string.global_error_code_dc0002);
        append(285212675, R.string.global_error_code_dc0003);
        append(285212676, R.string.global_error_code_dc0004);
        append(285212677, R.string.global_error_code_dc0005);
        append(285212678, R.string.global_error_code_dc0006);
        append(285212679, R.string.global_error_code_dc0007);
        append(285212680, R.string.global_error_code_dc0008);
        append(285212681, R.string.global_error_code_dc0009);
        append(285212682, R.string.global_error_code_dc0010);
        append(285212683, R.string.global_error_code_dc0011);

        // A block with a single entry, 301989889, for a running total of 291.
        append(301989889, R.string.global_error_code_sl0001);

        // 3 keys, 318767105 to 318767107, for a running total of 294.
        append(318767105, R.string.global_error_code_fl0001);
        append(318767106, R.string.global_error_code_fl0002);
        append(318767107, R.string.global_error_code_fl0003);

        // This block's first key, 335544320, is an exact multiple of 16777216, while every other
        // block starts one above such a multiple. It still exceeds 318767107, so ascending order
        // holds. It runs 16 keys to 335544335, for a running total of 310.
        append(335544320, R.string.global_error_code_oa0000);
        append(335544321, R.string.global_error_code_oa0001);
        append(335544322, R.string.global_error_code_oa0002);
        append(335544323, R.string.global_error_code_oa0003);
        append(335544324, R.string.global_error_code_oa0004);
        append(335544325, R.string.global_error_code_oa0005);
        append(335544326, R.string.global_error_code_oa0006);
        append(335544327, R.string.global_error_code_oa0007);
        append(335544328, R.string.global_error_code_oa0008);
        append(335544329, R.string.global_error_code_oa0009);
        append(335544330, R.string.global_error_code_oa0010);
        append(335544331, R.string.global_error_code_oa0011);
        append(335544332, R.string.global_error_code_oa0012);
        append(335544333, R.string.global_error_code_oa0013);
        append(335544334, R.string.global_error_code_oa0014);
        append(335544335, R.string.global_error_code_oa0015);

        // 19 keys, 352321537 to 352321555, completing the
        // 55+23+21+11+30+20+18+27+11+9+28+6+5+6+4+5+11+1+3+16+19 = 329 entries that the size check
        // below expects.
        append(352321537, R.string.global_error_code_cm0001);
        append(352321538, R.string.global_error_code_cm0002);
        append(352321539, R.string.global_error_code_cm0003);
        append(352321540, R.string.global_error_code_cm0004);
        append(352321541, R.string.global_error_code_cm0005);
        append(352321542, R.string.global_error_code_cm0006);
        append(352321543, R.string.global_error_code_cm0007);
        append(352321544, R.string.global_error_code_cm0008);
        append(352321545, R.string.global_error_code_cm0009);
        append(352321546, R.string.global_error_code_cm0010);
        append(352321547, R.string.global_error_code_cm0011);
        append(352321548, R.string.global_error_code_cm0012);
        append(352321549, R.string.global_error_code_cm0013);
        append(352321550, R.string.global_error_code_cm0014);
        append(352321551, R.string.global_error_code_cm0015);
        append(352321552, R.string.global_error_code_cm0016);
        append(352321553, R.string.global_error_code_cm0017);
        append(352321554, R.string.global_error_code_cm0018);
        append(352321555, R.string.global_error_code_cm0019);

        // Logs with a stack trace when the table does not hold the expected number of entries
        if (size() != 329) {
            // Throwing and catching at once creates an exception with a stack trace that Timber
            // can log, and the error never leaves the initializer. An exception escaping here
            // would fail ErrorHandler's class initialization and make every later getMessageId
            // call fail as well.
            try {
                throw new IllegalStateException();
            } catch (Exception e) {
                // size() is read again for the message, so the log shows the actual count, e.g.
                // 328 if one append line were deleted from the source, or fewer if two lines
                // shared a key.
                Timber.e(e, "SERIOUS ISSUE, size: %s", size());
            }
        }
    }

        // Delegates unchanged. A key equal to one already stored goes through put and replaces the
        // earlier value instead of adding an entry, which would show up as a smaller size in the
        // check above.
        @Override
        public final void append(int key, int value) {
            super.append(key, value);
        }

        // Removal by index throws UnsupportedOperationException, as do clear and delete below, so
        // once the initializer finishes no entry can disappear from the shared static table.
        @Override
        public final void removeAt(int index) {
            throw new UnsupportedOperationException("removeAt is not allowed");
        }

        // Clearing would empty the one static table that every getMessageId call reads, making all
        // codes return -1, so it throws instead.
        @Override
        public final void clear() {
            throw new UnsupportedOperationException("clear is not allowed");
        }

        // Deleting a key would make getMessageId return -1 for that code from then on; it throws
        // instead.
        @Override
        public final void delete(int key) {
            throw new UnsupportedOperationException("delete is not allowed");
        }

        // put still delegates, so a later put can add a key or replace an existing mapping; only
        // removal is blocked by this subclass.
        @Override
        public final void put(int key, int value) {
            super.put(key, value);
        }
    };

    /**
     * Looks up code.code() in the table by binary search and returns the string resource id, or -1
     * when the code has no entry. Callers must test for -1 before passing the result to Resources,
     * which throws Resources.NotFoundException for an unknown id. A null code throws
     * NullPointerException.
     */
    public static int getMessageId(ErrorCode code) {
        // Example: an ErrorCode whose code() is 33554433 yields R.string.global_error_code_ve0001,
        // while one returning 16777257 finds no entry and yields the default -1.
        return messageIds.get(code.code(), -1);
    }
}
