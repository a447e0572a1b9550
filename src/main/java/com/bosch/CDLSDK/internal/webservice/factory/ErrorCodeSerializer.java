/*
 * Translates the error code strings the server returns, such as "AC0001", into int codes through a
 * fixed lookup table that is built once when the class loads. The table is an anonymous
 * SparseIntArray subclass. Its initializer adds 330 entries keyed by each string's hashCode, then
 * logs an error if fewer keys remain, which happens only when two strings share a hash.
 * getCodeValue hashes its argument, reads the table and gives 0 for anything absent. The subclass
 * blocks every removal method, while append and put still pass through.
 */
package com.bosch.CDLSDK.internal.webservice.factory;

import android.util.SparseIntArray;

import com.bosch.CDLSDK.model.webservice.ErrorCode;

import timber.log.Timber;

/**
 * All state and behavior are static, so the lookup works without an instance.
 */
public class ErrorCodeSerializer {

    // Keyed by the hash code of the server's error code string
    private static final SparseIntArray errorCodes = new SparseIntArray(331) {
        {
            // Each value is its group's index times 16777216 plus the number after the two
            // letters. For "AC0001" that is 1 × 16777216 + 1 = 16777217. Because the keys are hash
            // codes rather than sorted ints, append adds at the end only when the new hash is
            // larger than every key so far. Otherwise SparseIntArray falls back to put, which
            // binary-searches and inserts in key order, so the entries end up sorted by hash
            // whatever order they are written in.
            append("AC0001".hashCode(), 16777217);
            append("AC0002".hashCode(), 16777218);
            append("AC0003".hashCode(), 16777219);
            append("AC0004".hashCode(), 16777220);
            append("AC0005".hashCode(), 16777221);
            append("AC0006".hashCode(), 16777222);
            append("AC0007".hashCode(), 16777223);
            append("AC0008".hashCode(), 16777224);
            append("AC0009".hashCode(), 16777225);
            append("AC0010".hashCode(), 16777226);
            append("AC0011".hashCode(), 16777227);
            append("AC0012".hashCode(), 16777228);
            append("AC0013".hashCode(), 16777229);
            append("AC0014".hashCode(), 16777230);
            append("AC0015".hashCode(), 16777231);
            append("AC0016".hashCode(), 16777232);
            append("AC0017".hashCode(), 16777233);
            append("AC0018".hashCode(), 16777234);
            append("AC0019".hashCode(), 16777235);
            append("AC0020".hashCode(), 16777236);
            append("AC0021".hashCode(), 16777237);
            append("AC0022".hashCode(), 16777238);
            append("AC0023".hashCode(), 16777239);
            append("AC0024".hashCode(), 16777240);
            append("AC0025".hashCode(), 16777241);
            append("AC0026".hashCode(), 16777242);
            append("AC0027".hashCode(), 16777243);
            append("AC0028".hashCode(), 16777244);
            append("AC0029".hashCode(), 16777245);
            append("AC0030".hashCode(), 16777246);
            append("AC0031".hashCode(), 16777247);
            append("AC0032".hashCode(), 16777248);
            append("AC0033".hashCode(), 16777249);
            append("AC0034".hashCode(), 16777250);
            append("AC0035".hashCode(), 16777251);
            append("AC0036".hashCode(), 16777252);
            append("AC0037".hashCode(), 16777253);
            append("AC0038".hashCode(), 16777254);
            append("AC0039".hashCode(), 16777255);
            append("AC0040".hashCode(), 16777256);
            // There is no AC0041 entry, so the value 16777257 is never produced and "AC0041" gets
            // 0 unless its hash matches another key. Numbering resumes with AC0042 → 16777216 + 42
            // = 16777258.
            append("AC0042".hashCode(), 16777258);
            append("AC0043".hashCode(), 16777259);
            append("AC0044".hashCode(), 16777260);
            append("AC0045".hashCode(), 16777261);
            append("AC0046".hashCode(), 16777262);
            append("AC0047".hashCode(), 16777263);
            append("AC0048".hashCode(), 16777264);
            append("AC0049".hashCode(), 16777265);
            append("AC0050".hashCode(), 16777266);
            append("AC0051".hashCode(), 16777267);
            append("AC0052".hashCode(), 16777268);
            append("AC0053".hashCode(), 16777269);
            append("AC0054".hashCode(), 16777270);
            append("AC0055".hashCode(), 16777271);
            // AC0056 → 16777216 + 56 = 16777272 closes the first group, which has 55 entries
            // because AC0041 is absent.
            append("AC0056".hashCode(), 16777272);

            // Second group, base 2 × 16777216 = 33554432, so VE0001 → 33554433 and VE0023 →
            // 33554455.
            append("VE0001".hashCode(), 33554433);
            append("VE0002".hashCode(), 33554434);
            append("VE0003".hashCode(), 33554435);
            append("VE0004".hashCode(), 33554436);
            append("VE0005".hashCode(), 33554437);
            append("VE0006".hashCode(), 33554438);
            append("VE0007".hashCode(), 33554439);
            append("VE0008".hashCode(), 33554440);
            append("VE0009".hashCode(), 33554441);
            append("VE0010".hashCode(), 33554442);
            append("VE0011".hashCode(), 33554443);
            append("VE0012".hashCode(), 33554444);
            append("VE0013".hashCode(), 33554445);
            append("VE0014".hashCode(), 33554446);
            append("VE0015".hashCode(), 33554447);
            append("VE0016".hashCode(), 33554448);
            append("VE0017".hashCode(), 33554449);
            append("VE0018".hashCode(), 33554450);
            append("VE0019".hashCode(), 33554451);
            append("VE0020".hashCode(), 33554452);
            append("VE0021".hashCode(), 33554453);
            append("VE0022".hashCode(), 33554454);
            append("VE0023".hashCode(), 33554455);

            // Third group, base 50331648: VI0001 → 50331649 through VI0022 → 50331670.
            append("VI0001".hashCode(), 50331649);
            append("VI0002".hashCode(), 50331650);
            append("VI0003".hashCode(), 50331651);
            append("VI0004".hashCode(), 50331652);
            append("VI0005".hashCode(), 50331653);
            append("VI0006".hashCode(), 50331654);
            append("VI0007".hashCode(), 50331655);
            append("VI0008".hashCode(), 50331656);
            append("VI0009".hashCode(), 50331657);
            append("VI0010".hashCode(), 50331658);
            append("VI0011".hashCode(), 50331659);
            append("VI0012".hashCode(), 50331660);
            append("VI0013".hashCode(), 50331661);
            append("VI0014".hashCode(), 50331662);
            append("VI0015".hashCode(), 50331663);
            append("VI0016".hashCode(), 50331664);
            append("VI0017".hashCode(), 50331665);
            append("VI0018".hashCode(), 50331666);
            append("VI0019".hashCode(), 50331667);
            append("VI0020".hashCode(), 50331668);
            append("VI0021".hashCode(), 50331669);
            append("VI0022".hashCode(), 50331670);

            // Base 4 × 16777216 = 67108864, so the eleven DI codes map to 67108865 through
            // 67108875.
            append("DI0001".hashCode(), 67108865);
            append("DI0002".hashCode(), 67108866);
            append("DI0003".hashCode(), 67108867);
            append("DI0004".hashCode(), 67108868);
            append("DI0005".hashCode(), 67108869);
            append("DI0006".hashCode(), 67108870);
            append("DI0007".hashCode(), 67108871);
            append("DI0008".hashCode(), 67108872);
            append("DI0009".hashCode(), 67108873);
            append("DI0010".hashCode(), 67108874);
            append("DI0011".hashCode(), 67108875);

            // Base 83886080, so DO0030 → 83886080 + 30 = 83886110.
            append("DO0001".hashCode(), 83886081);
            append("DO0002".hashCode(), 83886082);
            append("DO0003".hashCode(), 83886083);
            append("DO0004".hashCode(), 83886084);
            append("DO0005".hashCode(), 83886085);
            append("DO0006".hashCode(), 83886086);
            append("DO0007".hashCode(), 83886087);
            append("DO0008".hashCode(), 83886088);
            append("DO0009".hashCode(), 83886089);
            append("DO0010".hashCode(), 83886090);
            append("DO0011".hashCode(), 83886091);
            append("DO0012".hashCode(), 83886092);
            append("DO0013".hashCode(), 83886093);
            append("DO0014".hashCode(), 83886094);
            append("DO0015".hashCode(), 83886095);
            append("DO0016".hashCode(), 83886096);
            append("DO0017".hashCode(), 83886097);
            append("DO0018".hashCode(), 83886098);
            append("DO0019".hashCode(), 83886099);
            append("DO0020".hashCode(), 83886100);
            append("DO0021".hashCode(), 83886101);
            append("DO0022".hashCode(), 83886102);
            append("DO0023".hashCode(), 83886103);
            append("DO0024".hashCode(), 83886104);
            append("DO0025".hashCode(), 83886105);
            append("DO0026".hashCode(), 83886106);
            append("DO0027".hashCode(), 83886107);
            append("DO0028".hashCode(), 83886108);
            append("DO0029".hashCode(), 83886109);
            append("DO0030".hashCode(), 83886110);

            // Base 100663296 for DT0001 through DT0020.
            append("DT0001".hashCode(), 100663297);
            append("DT0002".hashCode(), 100663298);
            append("DT0003".hashCode(), 100663299);
            append("DT0004".hashCode(), 100663300);
            append("DT0005".hashCode(), 100663301);
            append("DT0006".hashCode(), 100663302);
            append("DT0007".hashCode(), 100663303);
            append("DT0008".hashCode(), 100663304);
            append("DT0009".hashCode(), 100663305);
            append("DT0010".hashCode(), 100663306);
            append("DT0011".hashCode(), 100663307);
            append("DT0012".hashCode(), 100663308);
            append("DT0013".hashCode(), 100663309);
            append("DT0014".hashCode(), 100663310);
            append("DT0015".hashCode(), 100663311);
            append("DT0016".hashCode(), 100663312);
            append("DT0017".hashCode(), 100663313);
            append("DT0018".hashCode(), 100663314);
            append("DT0019".hashCode(), 100663315);
            append("DT0020".hashCode(), 100663316);

            // Base 117440512 for the 18 VD entries.
            append("VD0001".hashCode(), 117440513);
            append("VD0002".hashCode(), 117440514);
            append("VD0003".hashCode(), 117440515);
            append("VD0004".hashCode(), 117440516);
            append("VD0005".hashCode(), 117440517);
            append("VD0006".hashCode(), 117440518);
            append("VD0007".hashCode(), 117440519);
            append("VD0008".hashCode(), 117440520);
            append("VD0009".hashCode(), 117440521);
            append("VD0010".hashCode(), 117440522);
            append("VD0011".hashCode(), 117440523);
            append("VD0012".hashCode(), 117440524);
            append("VD0013".hashCode(), 117440525);
            append("VD0014".hashCode(), 117440526);
            append("VD0015".hashCode(), 117440527);
            append("VD0016".hashCode(), 117440528);
            append("VD0017".hashCode(), 117440529);
            append("VD0018".hashCode(), 117440530);

            // Base 134217728, so NO0027 → 134217755.
            append("NO0001".hashCode(), 134217729);
            append("NO0002".hashCode(), 134217730);
            append("NO0003".hashCode(), 134217731);
            append("NO0004".hashCode(), 134217732);
            append("NO0005".hashCode(), 134217733);
            append("NO0006".hashCode(), 134217734);
            append("NO0007".hashCode(), 134217735);
            append("NO0008".hashCode(), 134217736);
            append("NO0009".hashCode(), 134217737);
            append("NO0010".hashCode(), 134217738);
            append("NO0011".hashCode(), 134217739);
            append("NO0012".hashCode(), 134217740);
            append("NO0013".hashCode(), 134217741);
            append("NO0014".hashCode(), 134217742);
            append("NO0015".hashCode(), 134217743);
            append("NO0016".hashCode(), 134217744);
            append("NO0017".hashCode(), 134217745);
            append("NO0018".hashCode(), 134217746);
            append("NO0019".hashCode(), 134217747);
            append("NO0020".hashCode(), 134217748);
            append("NO0021".hashCode(), 134217749);
            append("NO0022".hashCode(), 134217750);
            append("NO0023".hashCode(), 134217751);
            append("NO0024".hashCode(), 134217752);
            append("NO0025".hashCode(), 134217753);
            append("NO0026".hashCode(), 134217754);
            append("NO0027".hashCode(), 134217755);

            // XP uses base 150994944, and XR below uses 167772160, with the same suffix rule.
            append("XP0001".hashCode(), 150994945);
            append("XP0002".hashCode(), 150994946);
            append("XP0003".hashCode(), 150994947);
            append("XP0004".hashCode(), 150994948);
            append("XP0005".hashCode(), 150994949);
            append("XP0006".hashCode(), 150994950);
            append("XP0007".hashCode(), 150994951);
            append("XP0008".hashCode(), 150994952);
            append("XP0009".hashCode(), 150994953);
            append("XP0010".hashCode(), 150994954);
            append("XP0011".hashCode(), 150994955);

            append("XR0001".hashCode(), 167772161);
            append("XR0002".hashCode(), 167772162);
            append("XR0003".hashCode(), 167772163);
            append("XR0004".hashCode(), 167772164);
            append("XR0005".hashCode(), 167772165);
            append("XR0006".hashCode(), 167772166);
            append("XR0007".hashCode(), 167772167);
            append("XR0008".hashCode(), 167772168);
            append("XR0009".hashCode(), 167772169);

            // TR starts at TR0000 and its values are shifted by one: TR0000 → 11 × 16777216 + 1 =
            // 184549377 and TR0027 → 184549376 + 28 = 184549404. In this group the value is the
            // base plus the suffix plus one.
            append("TR0000".hashCode(), 184549377);
            append("TR0001".hashCode(), 184549378);
            append("TR0002".hashCode(), 184549379);
            append("TR0003".hashCode(), 184549380);
            append("TR0004".hashCode(), 184549381);
            append("TR0005".hashCode(), 184549382);
            append("TR0006".hashCode(), 184549383);
            append("TR0007".hashCode(), 184549384);
            append("TR0008".hashCode(), 184549385);
            append("TR0009".hashCode(), 184549386);
            append("TR0010".hashCode(), 184549387);
            append("TR0011".hashCode(), 184549388);
            append("TR0012".hashCode(), 184549389);
            append("TR0013".hashCode(), 184549390);
            append("TR0014".hashCode(), 184549391);
            append("TR0015".hashCode(), 184549392);
            append("TR0016".hashCode(), 184549393);
            append("TR0017".hashCode(), 184549394);
            append("TR0018".hashCode(), 184549395);
            append("TR0019".hashCode(), 184549396);
            append("TR0020".hashCode(), 184549397);
            append("TR0021".hashCode(), 184549398);
            append("TR0022".hashCode(), 184549399);
            append("TR0023".hashCode(), 184549400);
            append("TR0024".hashCode(), 184549401);
            append("TR0025".hashCode(), 184549402);
            append("TR0026".hashCode(), 184549403);
            append("TR0027".hashCode(), 184549404);

            // MI uses base 201326592, and CO below uses 218103808.
            append("MI0001".hashCode(), 201326593);
            append("MI0002".hashCode(), 201326594);
            append("MI0003".hashCode(), 201326595);
            append("MI0004".hashCode(), 201326596);
            append("MI0005".hashCode(), 201326597);
            append("MI0006".hashCode(), 201326598);

            append("CO0001".hashCode(), 218103809);
            append("CO0002".hashCode(), 218103810);
            append("CO0003".hashCode(), 218103811);
            append("CO0004".hashCode(), 218103812);
            // CO0005 has no entry. CO0006 still keeps its own slot, 218103808 + 6 = 218103814,
            // rather than taking the next free value.
            append("CO0006".hashCode(), 218103814);

            // GA uses base 234881024, and SR below uses 251658240.
            append("GA0001".hashCode(), 234881025);
            append("GA0002".hashCode(), 234881026);
            append("GA0003".hashCode(), 234881027);
            append("GA0004".hashCode(), 234881028);
            append("GA0005".hashCode(), 234881029);
            append("GA0006".hashCode(), 234881030);

            append("SR0001".hashCode(), 251658241);
            append("SR0002".hashCode(), 251658242);
            append("SR0003".hashCode(), 251658243);
            append("SR0004".hashCode(), 251658244);

            append("SB0001".hashCode(), 268435457);
            append("SB0002".hashCode(), 268435458);
            append("SB0003".hashCode(), 268435459);
            append("SB0004".hashCode(), 268435460);
            // SB0005 and SB0006 have no entries, and SB0007 maps to 268435456 + 7 = 268435463.
            append("SB0007".hashCode(), 268435463);

            // DC uses base 285212672 for eleven codes.
            append("DC0001".hashCode(), 285212673);
            append("DC0002".hashCode(), 285212674);
            append("DC0003".hashCode(), 285212675);
            append("DC0004".hashCode(), 285212676);
            append("DC0005".hashCode(), 285212677);
            append("DC0006".hashCode(), 285212678);
            append("DC0007".hashCode(), 285212679);
            append("DC0008".hashCode(), 285212680);
            append("DC0009".hashCode(), 285212681);
            append("DC0010".hashCode(), 285212682);
            append("DC0011".hashCode(), 285212683);

            // A single SL entry, at 301989888 + 1.
            append("SL0001".hashCode(), 301989889);

            // FL uses base 318767104. The OA entries that follow directly have no blank line
            // before them, but they form their own group at 335544320.
            append("FL0001".hashCode(), 318767105);
            append("FL0002".hashCode(), 318767106);
            append("FL0003".hashCode(), 318767107);
            // OA0000 is the only entry whose value equals its group base exactly, 20 × 16777216 +
            // 0 = 335544320. TR0000, by contrast, adds one.
            append("OA0000".hashCode(), 335544320);
            append("OA0001".hashCode(), 335544321);
            append("OA0002".hashCode(), 335544322);
            append("OA0003".hashCode(), 335544323);
            append("OA0004".hashCode(), 335544324);
            append("OA0005".hashCode(), 335544325);
            append("OA0006".hashCode(), 335544326);
            append("OA0007".hashCode(), 335544327);
            append("OA0008".hashCode(), 335544328);
            append("OA0009".hashCode(), 335544329);
            append("OA0010".hashCode(), 335544330);
            append("OA0011".hashCode(), 335544331);
            append("OA0012".hashCode(), 335544332);
            append("OA0013".hashCode(), 335544333);
            append("OA0014".hashCode(), 335544334);
            append("OA0015".hashCode(), 335544335);

            // Last group, base 21 × 16777216 = 352321536, so CM0019 → 352321555.
            append("CM0001".hashCode(), 352321537);
            append("CM0002".hashCode(), 352321538);
            append("CM0003".hashCode(), 352321539);
            append("CM0004".hashCode(), 352321540);
            append("CM0005".hashCode(), 352321541);
            append("CM0006".hashCode(), 352321542);
            append("CM0007".hashCode(), 352321543);
            append("CM0008".hashCode(), 352321544);
            append("CM0009".hashCode(), 352321545);
            append("CM0010".hashCode(), 352321546);
            append("CM0011".hashCode(), 352321547);
            append("CM0012".hashCode(), 352321548);
            append("CM0013".hashCode(), 352321549);
            append("CM0014".hashCode(), 352321550);
            append("CM0015".hashCode(), 352321551);
            append("CM0016".hashCode(), 352321552);
            append("CM0017".hashCode(), 352321553);
            append("CM0018".hashCode(), 352321554);
            append("CM0019".hashCode(), 352321555);

            // Fewer entries than added means two keys collided
            if (size() != 330) {
                // The exception is thrown and caught at once only to hand Timber a Throwable with
                // a stack trace. It never leaves this block, so class initialization still
                // finishes after a collision. The colliding key keeps the value written last,
                // because put overwrites an existing key.
                try {
                    throw new IllegalStateException();
                } catch (Exception e) {
                    // size() goes into the varargs array so the log shows how many distinct keys
                    // survived, for example 329 if exactly one pair collided.
                    Timber.e(e, "SERIOUS ISSUE, size: %s", new Object[]{size()});
                }
            }
        }

        // Overridden only to mark it final. It forwards unchanged, so the initializer above still
        // fills the table through SparseIntArray's own append and its fallback to put.
        @Override
        public final void append(int key, int value) {
            super.append(key, value);
        }

        // removeAt, clear and delete all throw, so once built the table can gain keys or change
        // values but never lose a key.
        @Override
        public final void removeAt(int index) {
            throw new UnsupportedOperationException("removeAt is not allowed");
        }

        // Clearing would empty the table and make every lookup return 0, so this throws as well.
        @Override
        public final void clear() {
            throw new UnsupportedOperationException("clear is not allowed");
        }

        @Override
        public final void delete(int key) {
            throw new UnsupportedOperationException("delete is not allowed");
        }

        // put keeps working and forwards unchanged. Since errorCodes is private, only code in this
        // class can reach it.
        @Override
        public final void put(int key, int value) {
            super.put(key, value);
        }
    };

    /**
     * Lookup is by hash only, so any string whose hashCode equals a stored key gets that key's
     * value even if it is not in the table. A string with no matching hash gets 0. A null argument
     * throws NullPointerException at value.hashCode(). Example: "VE0002" → 33554434.
     */
    @ErrorCode.Code
    public static int getCodeValue(final String value) {
        return errorCodes.get(value.hashCode(), 0);
    }

}
