/*
 * Builds a small darth database in a temporary SQLite file and reads it back through Darth and
 * JdbcReadConnectionHandler, checking DDO deserialization, licence filtering and the model-version
 * check. The Blob helper packs each DDO as MessagePack: a type index, then one field block per
 * class level, each closed by a level marker, and finally encrypts the bytes. The builder methods
 * use Blob to produce the blobs stored in the tables. createDatabase fills the tables,
 * statements() supplies the SQL run against them, and open() joins both with a licence that allows
 * only DE. Each test opens one database and closes it in finally.
 */
package com.bosch.diax.darth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bosch.diax.darth.db.JdbcReadConnectionHandler;
import com.bosch.diax.darth.model.DiaXLicence;
import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueSwitch;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueSwitchCaseRange;
import com.bosch.diax.darth.model.ecu.av.DDOActualValueSwitchCaseStandard;
import com.bosch.diax.darth.model.ecu.info.DDOEcuInfo;
import com.bosch.diax.darth.model.ecu.service.DDOIntegerParam;
import com.bosch.diax.darth.model.ecu.service.DDOOctet;
import com.bosch.diax.darth.model.ecu.service.DDOService;
import com.bosch.diax.darth.model.sequence.DDODecisionEventData;
import com.bosch.diax.darth.model.sequence.term.bool.DDOIsEqual;
import com.bosch.diax.darth.model.sequence.term.link.DDOBDXLink;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOIntegerLiteral;
import com.bosch.diax.darth.model.sequence.term.numeric.DDOIntegerValue;
import com.bosch.diax.database.DiaxSqliteDatabaseException;
import com.bosch.diax.database.sqlitejni.DiaxSqliteDatabaseJniRO;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.msgpack.core.MessageBufferPacker;
import org.msgpack.core.MessagePack;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.zaldavex.xrypt.BlobConverter2;
import org.zaldavex.xrypt.OurCryptoDefaults;

/**
 * A darth database made here (SQLite, encrypted MessagePack blobs) is opened through
 * JdbcReadConnectionHandler and its DDOs are read back through the registry. Robolectric because
 * msgpack-core asks android.os.Build when android classes are on the classpath.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DarthDatabaseTest {

    // type indexes of SerializerRegistryAccessOptimized
    private static final int ECU_INFO = 7, INTEGER_PARAM = 13, BRAND_INFO = 31, OCTET = 36, CASE_RANGE = 69,
        DECISION = 93, CASE_STANDARD = 100, BDX_LINK = 105, SINGLE_EXIT = 120, REQUEST = 127, AV_SWITCH = 128,
        INTEGER_LITERAL = 129, IS_EQUAL = 148, WITH_NAME = 154, SERVICE = 155, INTEGER_VALUE = 169,
        COUNTRY_CALL = 71, COUNTRY_PARAM = 190;

    /**
     * Written as a string into the AV_GEAR blob and compared as a UUID after reading, so its
     * string form must parse back to this same value.
     */
    private static final UUID AV_UUID = UUID.fromString("0b1c2d3e-0000-4000-8000-00000000abcd");

    /**
     * A new folder for each test; newFile throws if darth.db already exists, so each test may call
     * open only once.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a DDO the way the deserializer reads it: the type index, then one block per class level. */
    private static final class Blob {
        /**
         * encrypted() takes everything packed so far, so each builder uses a fresh Blob for the
         * one DDO it stores.
         */
        final MessageBufferPacker p = MessagePack.newDefaultBufferPacker();
        /**
         * Level number of the block being written; obj numbers its own markers above it, so nested
         * markers never equal the number that closes an enclosing level.
         */
        private int depth;

        /**
         * Writes the fields of one class level into the same Blob; an empty lambda gives a level
         * with no fields, only its marker.
         */
        interface Level {
            void write(Blob b) throws IOException;
        }

        /** levels: the class levels below DDOParent, the most derived last */
        Blob obj(final int type, final Level... levels) throws IOException {
            p.packInt(type);
            final int outer = depth;
            final int n = levels.length + 1;
            end(outer + n);
            for (int i = 0; i < levels.length; i++) {
                final int level = outer + n - 1 - i;
                depth = level;
                levels[i].write(this);
                end(level);
            }
            // Restores the caller's level so the rest of the enclosing block, and any later nested
            // object in it, is numbered as before.
            depth = outer;
            return this;
        }

        /**
         * An array header with the element count, then each element in order; with no elements
         * this is an empty array.
         */
        Blob list(final Level... elements) throws IOException {
            p.packArrayHeader(elements.length);
            for (final Level e : elements) {
                e.write(this);
            }
            return this;
        }

        /**
         * A null string becomes MessagePack nil rather than an empty string.
         */
        Blob str(final String s) throws IOException {
            if (s == null) {
                p.packNil();
            } else {
                p.packString(s);
            }
            return this;
        }

        Blob num(final int i) throws IOException {
            p.packInt(i);
            return this;
        }

        Blob nil() throws IOException {
            p.packNil();
            return this;
        }

        /**
         * The level marker is a MessagePack extension of type 0x1F whose single payload byte is
         * the level number cast to a byte.
         */
        private void end(final int level) throws IOException {
            p.packExtensionTypeHeader((byte) 0x1F, 1);
            p.writePayload(new byte[] {(byte) level});
        }

        /**
         * Encrypts the whole packed buffer with BlobConverter2 and OurCryptoDefaults; the result
         * is the value stored in a BLOB column.
         */
        byte[] encrypted() throws Exception {
            final byte[] plain = p.toByteArray();
            return new BlobConverter2(OurCryptoDefaults.dk(), OurCryptoDefaults.g(77, 8)).encrypt(plain, 0, plain.length);
        }
    }

    /**
     * ECU info in one level: three strings, the last read back as category Motor, then a list of
     * one brand info whose strings are read back as type PKW and brand volkswagen.
     */
    private static byte[] ecuInfo() throws Exception {
        return new Blob().obj(ECU_INFO, b -> {
            b.str("Engine").str("ECU_ME7").str("Motor");
            b.list(e -> e.obj(BRAND_INFO, x -> x.str("VW").str("PKW").str("volkswagen")));
            // a field that a newer model writes and this one does not know: skipped up to the level end
            b.str("unknown newer field");
        }).encrypted();
    }

    /**
     * A service in two levels: its name, then a request followed by four nil fields. The request
     * has three levels, the last a list of two parameters: SID, an integer parameter at byte
     * position 0 with maximum 255, BIG_ENDIAN order, value 0x22 and a comment, and DID, an octet
     * at byte position 1.
     */
    private static byte[] service() throws Exception {
        return new Blob().obj(SERVICE, b -> b.str("ReadIdent"), b -> {
            b.obj(REQUEST, x -> x.str("ReadIdent_REQUEST"), x -> x.num(0), x -> x.list(
                e -> e.obj(INTEGER_PARAM, y -> y.str("SID"), y -> y.num(0), y -> {
                    y.num(0).num(255).str("BIG_ENDIAN").str("").nil();
                    y.p.packBoolean(true);
                    y.p.packBigInteger(BigInteger.valueOf(0x22));
                    y.str("service id");
                }),
                e -> e.obj(OCTET, y -> y.str("DID"), y -> y.num(1), y -> {
                    y.num(2);
                    // The two bytes are written as a MessagePack binary value, header then
                    // payload, and read back into did.bytes.
                    y.p.packBinaryHeader(2);
                    y.p.writePayload(new byte[] {(byte) 0xF1, (byte) 0x90});
                })));
            // The service's remaining fields are nil; the first test reads a null positiveResponse
            // from them.
            b.nil().nil().nil().nil();
        }).encrypted();
    }

    private static byte[] actualValue() throws Exception {
        return new Blob().obj(AV_SWITCH, b -> b.str("AV_GEAR"), b -> {
            b.str("gear").str(AV_UUID.toString()).str("@1234").str("").num(500);
            b.p.packDouble(0.0);
            b.p.packDouble(7.0);
            b.nil().list().nil();
        }, b -> {
            b.p.packBigInteger(BigInteger.valueOf(0x0F));
            b.nil();
            b.list(e -> e.obj(CASE_RANGE, x -> x.str("@1").nil().nil(), x -> {
                x.p.packBigInteger(BigInteger.ONE);
                x.p.packBigInteger(BigInteger.valueOf(6));
            }), e -> e.obj(CASE_STANDARD, x -> x.str("@2").nil().nil(), x -> x.p.packBigInteger(BigInteger.valueOf(15))));
            b.obj(CASE_STANDARD, x -> x.str("@0").nil().nil(), x -> x.p.packBigInteger(BigInteger.ZERO));
        }).encrypted();
    }

    private static byte[] decision() throws Exception {
        // A single exit in two levels whose second holds 11, read back as the true event's
        // nextIndex.
        final Blob.Level exit = b -> b.obj(SINGLE_EXIT, x -> x.num(0).nil().nil(), x -> x.num(11));
        // A decision in three levels: the id 7 and two names, the last read back as its name; an
        // empty level; then the condition, an empty list, two booleans, the true exit and nil for
        // the false exit.
        return new Blob().obj(DECISION, b -> b.num(7).str("CheckGear").str("Decision1"), b -> { }, b -> {
            // An equality in four levels where only the last carries fields: the left operand,
            // then the right one.
            b.obj(IS_EQUAL, x -> { }, x -> { }, x -> { }, x -> {
                x.obj(INTEGER_LITERAL, y -> { }, y -> { }, y -> { }, y -> { }, y -> y.str("5"));
                // Both operands keep their field in the fifth level after four empty ones; the
                // value's field is a BDX link of type AV_VALUE naming AV_GEAR.
                x.obj(INTEGER_VALUE, y -> { }, y -> { }, y -> { }, y -> { }, y -> y.obj(BDX_LINK, z -> { }, z -> { }, z -> z.str("AV_VALUE").str("AV_GEAR")));
            });
            b.list();
            b.p.packBoolean(false);
            b.p.packBoolean(true);
            exit.write(b);
            b.nil();
        }).encrypted();
    }

    private static byte[] secretValue() throws Exception {
        // The same three-level switch shape as AV_GEAR with idn secret and every other field nil
        // or zero; only its visibility is tested.
        return new Blob().obj(AV_SWITCH, b -> b.str("AV_SECRET"), b -> b.str("secret").nil().nil().nil().num(0).nil().nil().nil().nil().nil(),
            b -> b.nil().nil().nil().nil()).encrypted();
    }

    /** The value "secret" may only be shown with a licence for FR. */
    private static byte[] countryRestriction() throws Exception {
        // COUNTRY_CALL with an empty first level and a list of one COUNTRY_PARAM holding nil, then
        // the country FR and an array of the one value secret, written as a raw array header and a
        // string.
        return new Blob().obj(COUNTRY_CALL, b -> { }, b -> b.list(e -> e.obj(COUNTRY_PARAM, x -> x.nil(), x -> {
            x.str("FR");
            x.p.packArrayHeader(1);
            x.str("secret");
        }))).encrypted();
    }

    private static byte[] countryGroup(final String country) throws Exception {
        // A named object in one level whose name is the country code; stored in the countryGroup
        // column of an ECU row.
        return new Blob().obj(WITH_NAME, b -> b.str(country)).encrypted();
    }

    private File createDatabase(final String modelVersion) throws Exception {
        // Creates the tables the statements() queries select from and fills them: three ECUs, one
        // variant, a service, two actual values, a visibility condition and a sequence event.
        final File file = folder.newFile("darth.db");
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath())) {
            c.createStatement().executeUpdate("CREATE TABLE modelversion (value TEXT)");
            c.createStatement().executeUpdate("CREATE TABLE ecu (id INTEGER, ecu_id_ref INTEGER, textdef BLOB, countryGroup BLOB)");
            c.createStatement().executeUpdate("CREATE TABLE ecuinfo (id INTEGER, infoData BLOB)");
            c.createStatement().executeUpdate("CREATE TABLE variant (ecu_id INTEGER, variant_id INTEGER, shortname TEXT)");
            c.createStatement().executeUpdate("CREATE TABLE service (variant_id INTEGER, service_id INTEGER, shortname TEXT, service_data BLOB)");
            c.createStatement().executeUpdate("CREATE TABLE av (variant_id INTEGER, av_id INTEGER, shortname TEXT, av_data BLOB)");
            c.createStatement().executeUpdate("CREATE TABLE actevent (id INTEGER, data BLOB)");
            c.createStatement().executeUpdate("CREATE TABLE avvisible (variant_id INTEGER, visible_condition BLOB)");
            insert(c, "INSERT INTO modelversion VALUES (?)", modelVersion);
            // ECU 1 has no country group and refers to 10, the ecu_id of variant VAR1; ECUs 2 and
            // 3 are put in DE and FR.
            insert(c, "INSERT INTO ecu VALUES (?, ?, ?, ?)", 1, 10, null, null);
            insert(c, "INSERT INTO ecu VALUES (?, ?, ?, ?)", 2, 20, null, countryGroup("DE"));
            insert(c, "INSERT INTO ecu VALUES (?, ?, ?, ?)", 3, 30, null, countryGroup("FR"));
            // Info id 1 is the readable ECU info; id 2 below is read directly by the unknown-type
            // test.
            insert(c, "INSERT INTO ecuinfo VALUES (?, ?)", 1, ecuInfo());
            // type index 999 is in no registry
            insert(c, "INSERT INTO ecuinfo VALUES (?, ?)", 2, new Blob().obj(999).encrypted());
            // VAR1 has variant id 100, which keys the service, av and avvisible rows, so
            // findService and getActualValue for VAR1 reach them.
            insert(c, "INSERT INTO variant VALUES (?, ?, ?)", 10, 100, "VAR1");
            insert(c, "INSERT INTO service VALUES (?, ?, ?, ?)", 100, 5, "ReadIdent", service());
            insert(c, "INSERT INTO av VALUES (?, ?, ?, ?)", 100, 6, "AV_GEAR", actualValue());
            insert(c, "INSERT INTO av VALUES (?, ?, ?, ?)", 100, 8, "AV_SECRET", secretValue());
            // Visibility condition for variant 100 that limits the value secret, and so AV_SECRET,
            // to FR.
            insert(c, "INSERT INTO avvisible VALUES (?, ?)", 100, countryRestriction());
            // Sequence event id 7, fetched by getSequenceEventData(7).
            insert(c, "INSERT INTO actevent VALUES (?, ?)", 7, decision());
        }
        return file;
    }

    private static void insert(final Connection c, final String sql, final Object... values) throws Exception {
        try (PreparedStatement s = c.prepareStatement(sql)) {
            // JDBC parameters are 1-based, so value i is bound to placeholder i + 1.
            for (int i = 0; i < values.length; i++) {
                s.setObject(i + 1, values[i]);
            }
            s.executeUpdate();
        }
    }

    private static Properties statements() {
        // SQL under the property keys handed to the read-only database; each query reads a table
        // created above, and its ? placeholders take ids such as a variant id, then a service or
        // av id.
        final Properties p = new Properties();
        p.setProperty("query.modelversion", "SELECT value FROM modelversion");
        p.setProperty("query.geteculist", "SELECT id, ecu_id_ref, textdef, countryGroup FROM ecu ORDER BY id");
        p.setProperty("query.getEcuInfo", "SELECT infoData FROM ecuinfo WHERE id = ?");
        p.setProperty("query.getvariantnames", "SELECT shortname, variant_id FROM variant WHERE ecu_id = ?");
        p.setProperty("query.getservicemap", "SELECT shortname, service_id FROM service WHERE variant_id = ?");
        p.setProperty("query.getservice", "SELECT service_data FROM service WHERE variant_id = ? AND service_id = ?");
        p.setProperty("query.getavmap", "SELECT shortname, av_id FROM av WHERE variant_id = ?");
        p.setProperty("query.getav.avid", "SELECT av_data FROM av WHERE variant_id = ? AND av_id = ?");
        p.setProperty("query.getav.visible.conditions", "SELECT visible_condition FROM avvisible WHERE variant_id = ?");
        // The column is returned under the name actuator_sequence_event.
        p.setProperty("query.getact.event", "SELECT data AS actuator_sequence_event FROM actevent WHERE id = ?");
        return p;
    }

    /**
     * A licence that allows only DE, so ECU 3 in FR and anything limited to FR are left out.
     */
    private static final DiaXLicence GERMANY = new DiaXLicence() {
        @Override
        public boolean isCountryAllowed(final String countryCode) {
            return "DE".equals(countryCode);
        }
    };

    private Darth open(final String modelVersion) throws Exception {
        final File file = createDatabase(modelVersion);
        // For a database of model 3.0 this line throws DarthModelVersionException.
        return new Darth(new JdbcReadConnectionHandler(new DiaxSqliteDatabaseJniRO(file, statements())), GERMANY);
    }

    @Test
    public void ddosOfSeveralTypesAreReadBackWithTheirFields() throws Exception {
        final Darth darth = open("2.2");
        try {
            // The list is ordered by id, so the first licensed ECU is ECU 1, the one without a
            // country group.
            final List<?> ecus = darth.connectionHandler.getLicensedEcus(darth.licence);
            final EcuContainer ecu = (EcuContainer) ecus.get(0);

            final DDOEcuInfo info = ecu.getEcuInfo();
            assertEquals("ECU_ME7", ecu.getName());
            assertEquals("Motor", info.category);
            assertEquals("volkswagen", info.brandInfos.get(0).brand);
            assertEquals("PKW", info.brandInfos.get(0).type);

            final DDOService service = ecu.findService("VAR1", "ReadIdent");
            assertEquals("ReadIdent", service.name);
            assertEquals("ReadIdent_REQUEST", service.request.name);
            final DDOIntegerParam sid = (DDOIntegerParam) service.request.parameters.get(0);
            assertEquals("SID", sid.name);
            assertEquals(Integer.valueOf(255), sid.maximum);
            assertSame(DDOIntegerParam.ByteOrder.BIG_ENDIAN, sid.byteOrder);
            assertEquals(Boolean.FALSE, sid.signed);
            assertEquals(BigInteger.valueOf(0x22), sid.bigIntegerValue);
            assertEquals("service id", sid.comment);
            final DDOOctet did = (DDOOctet) service.request.parameters.get(1);
            assertEquals(Integer.valueOf(1), did.bytePosition);
            assertArrayEquals(new byte[] {(byte) 0xF1, (byte) 0x90}, did.bytes);
            // The nil fields after the request leave positiveResponse null.
            assertNull(service.positiveResponse);

            final DDOActualValueSwitch av = (DDOActualValueSwitch) ecu.getActualValue("VAR1", "AV_GEAR");
            assertEquals(AV_UUID, av.uuid);
            assertEquals(Double.valueOf(7.0), av.maxValue);
            assertEquals(BigInteger.valueOf(0x0F), av.switchValue);
            final DDOActualValueSwitchCaseRange range = (DDOActualValueSwitchCaseRange) av.switchCases.get(0);
            assertEquals("@1", range.label);
            assertEquals(BigInteger.valueOf(6), range.upperBound);
            assertEquals(BigInteger.valueOf(15), ((DDOActualValueSwitchCaseStandard) av.switchCases.get(1)).value);
            assertEquals("@0", av.defaultCase.label);

            final DDODecisionEventData decision = (DDODecisionEventData) ecu.getSequenceEventData(7);
            assertEquals("Decision1", decision.name);
            assertEquals(Boolean.TRUE, decision.expected);
            assertEquals(11, decision.trueEvent.nextIndex);
            // The trailing nil of the decision gives no false event.
            assertNull(decision.falseEvent);
            final DDOIsEqual condition = (DDOIsEqual) decision.condition;
            assertEquals("5", ((DDOIntegerLiteral) condition.left).value);
            final DDOBDXLink link = (DDOBDXLink) ((DDOIntegerValue) condition.right).link;
            assertSame(DDOBDXLink.BDXLinkType.AV_VALUE, link.type);
            assertEquals("AV_GEAR", link.identifier);
        } finally {
            // Closed in finally so the database is released even when an assertion fails.
            darth.close();
        }
    }

    @Test
    public void dataOfCountriesOutsideTheLicenceIsLeftOut() throws Exception {
        final Darth darth = open("2.2");
        try {
            // ECU 1 has no country group, ECU 2 is in DE (licensed), ECU 3 in FR (not licensed)
            final List<?> ecus = darth.connectionHandler.getLicensedEcus(darth.licence);
            // Two of three ECUs: the one in FR is dropped.
            assertEquals(2, ecus.size());
            // a value restricted to FR is hidden, the unrestricted one of the same variant is not
            final EcuContainer ecu = (EcuContainer) ecus.get(0);
            assertNull(ecu.getActualValue("VAR1", "AV_SECRET"));
            assertEquals("gear", ecu.getActualValue("VAR1", "AV_GEAR").idn);
        } finally {
            darth.close();
        }
    }

    @Test
    public void blobOfAnUnknownTypeIsReportedAsDatabaseError() throws Exception {
        final Darth darth = open("2.2");
        try {
            // Info id 2 holds type index 999; the read fails with a database exception whose
            // message mentions deserialize.
            darth.connectionHandler.getEcuInfo(2);
            fail("type index 999 was read");
        } catch (final DiaxSqliteDatabaseException expected) {
            assertTrue(expected.getMessage().contains("deserialize"));
        } finally {
            darth.close();
        }
    }

    @Test
    public void databaseOfAnotherMajorModelVersionIsRefused() throws Exception {
        try {
            // Runtime model 2.2 refuses 3.0, and the message names the version as v3.0.
            open("3.0");
            fail("model 3.0 opened by runtime 2.2");
        } catch (final DarthModelVersionException expected) {
            assertTrue(expected.getMessage().contains("v3.0"));
        }
    }
}
