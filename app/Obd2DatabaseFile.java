/*
 * Turns a SQL script into a SQLite file in which the text values of BLOB columns are replaced by
 * encrypted MessagePack forms of the objects they describe. main first checks whether the output
 * is newer than the script, then gives a fresh connection to build. build runs the script, walks
 * the columns of each table, and calls serializeColumn for each column whose declared type is
 * BLOB. serializeColumn parses each text row with Gson, has write pack the object recursively,
 * encrypts the bytes with the converter taken from Obd2DatabaseUtil, and stores them back by
 * rowid. All changes run in one transaction that build commits at its end, and main deletes the
 * output if building throws.
 */
import com.bosch.diax.divaa.obd2.db.Obd2DatabaseUtil;
import com.bosch.diax.divaa.obd2.model.ddos.Obd2SerializerRegistry;
import com.bosch.diax.serialization.SerializableObject;
import com.bosch.diax.serialization.SerializerRegistry;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePacker;
import org.zaldavex.xrypt.BlobConverter2;

/**
 * Build step (app/pom.xml, process-classes): makes the engine's OBD-II database asset from its SQL
 * text. Usage: java -cp CLASSPATH app/Obd2DatabaseFile.java SQL_FILE OUTPUT_DAT
 * Runs the statements of SQL_FILE into a new SQLite file, then turns each text value of a BLOB
 * column, "ClassName {json}", into the blob Obd2DatabaseUtil.decodeObject reads: the object of
 * com.bosch.diax.divaa.obd2.model.ddos.ClassName in MessagePack as the engine's deserializer reads
 * it (type id of Obd2SerializerRegistry, the fields in the order its readFrom reads them, a block
 * end marker a level), encrypted by Obd2DatabaseUtil's own converter.
 */
public final class Obd2DatabaseFile {

    /** Fields of each OBD-II model class in the order its readFrom reads them. */
    private static final Map<String, String[]> FIELDS = new HashMap<>();

    static {
        // Each array must name public fields, because write looks them up with getField: an
        // unknown name makes getField throw NoSuchFieldException, and a wrong order packs values
        // into the slots where others are read.
        FIELDS.put("DDODtcData", new String[] {"pathIso", "kindIso", "pathTextNo", "kindTextNo"});
        FIELDS.put("DDOJ1939DtcFmi", new String[] {"fmi", "fmiTextNo", "fmiText"});
        FIELDS.put("DDOJ1939DtcSpn", new String[] {"spn", "spnKtsTextNo", "spnName", "pgn", "description"});
        FIELDS.put("DDOMonitorScaling", new String[] {"scalingBits", "name", "ktsTextNo", "formulaData"});
        // Fields that hold other model objects, or lists of them, are packed recursively by write,
        // so the classes of those objects need their own entries in this map.
        FIELDS.put("DDOPid", new String[] {"length", "pidName", "shortName", "longName", "ktsTextNo", "unit", "unitText",
                "pidType", "dataLength", "priority", "hasScaling", "formula", "scalingFormula", "switchData", "supportedValues"});
        FIELDS.put("DDOPidFormulaData", new String[] {"formula", "signed", "sprintf", "unit", "unitKtsTextNo", "useScalingPid"});
        FIELDS.put("DDOSupportedValue", new String[] {"bitMask", "expectedValue", "supportedValue"});
        FIELDS.put("DDOSwitchData", new String[] {"value", "switchState", "longName", "ktsTextNo"});
        FIELDS.put("DDOWwhDtcPath", new String[] {"path", "ktsTextNo"});
        FIELDS.put("DDOWwhDtcType", new String[] {"typeName", "ktsTextNo"});
    }

    /** Extension type and length of the block end marker (org.messagepax.MessagePaxDeserializer). */
    private static final byte BLOCK_END = 0x1F;

    /**
     * typeId searches this registry to find the numeric id it packs in front of each object.
     */
    private final SerializerRegistry registry = Obd2SerializerRegistry.getRegistry();
    private final BlobConverter2 converter;

    /**
     * Reads the private static blobConverter by reflection, so the blobs are encrypted by the same
     * converter instance that Obd2DatabaseUtil holds; get(null) works only because the field is
     * static.
     */
    private Obd2DatabaseFile() throws ReflectiveOperationException {
        Field field = Obd2DatabaseUtil.class.getDeclaredField("blobConverter");
        field.setAccessible(true);
        converter = (BlobConverter2) field.get(null);
    }

    /**
     * args[0] is the SQL script and args[1] the output file; with fewer arguments the array access
     * throws before anything is written.
     */
    public static void main(String[] args) throws Exception {
        File sql = new File(args[0]);
        File out = new File(args[1]);
        // Skips the build when the output is up to date: for example, a script modified at time
        // 1000 and an output modified at 2000 returns at once, while an output at 900 is rebuilt.
        if (out.isFile() && out.lastModified() > sql.lastModified()) {
            return;
        }
        out.getParentFile().mkdirs();
        // Removing the old file first makes SQLite create a new, empty database, so the script
        // never runs against tables from an earlier build.
        Files.deleteIfExists(out.toPath());
        // Set only after build returns, so the finally block removes a half-built file on any
        // exception; try-with-resources closes the connection before the finally block runs.
        boolean built = false;
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + out.getPath())) {
            new Obd2DatabaseFile().build(db, new String(Files.readAllBytes(sql.toPath()), StandardCharsets.UTF_8));
            built = true;
        } finally {
            if (!built) {
                Files.deleteIfExists(out.toPath());
            }
        }
    }

    /**
     * With autocommit off, the whole script and the blob rewrite form one transaction that is
     * committed only after every BLOB column has been converted.
     */
    private void build(Connection db, String script) throws Exception {
        db.setAutoCommit(false);
        try (Statement st = db.createStatement()) {
            // Lines starting with -- are blanked first; the script is then split at a semicolon
            // followed only by whitespace up to a newline or the end of the script, so two
            // statements on one line stay in one piece.
            for (String statement : script.replaceAll("(?m)^--.*$", "").split(";\\s*(\\n|$)")) {
                // Skips empty pieces, such as the whitespace after the last semicolon.
                if (!statement.trim().isEmpty()) {
                    st.executeUpdate(statement);
                }
            }
            // Table names are collected before their columns are queried, because running a new
            // query on the same Statement closes the ResultSet it has open.
            List<String[]> blobColumns = new ArrayList<>();
            try (ResultSet tables = st.executeQuery("SELECT name FROM sqlite_master WHERE type = 'table'")) {
                while (tables.next()) {
                    blobColumns.add(new String[] {tables.getString(1), null});
                }
            }
            for (String[] table : blobColumns) {
                // serializeColumn opens its own statements on db, so this columns ResultSet stays
                // open while a column is converted.
                try (ResultSet columns = st.executeQuery("PRAGMA table_info(" + table[0] + ")")) {
                    while (columns.next()) {
                        if ("BLOB".equalsIgnoreCase(columns.getString("type"))) {
                            serializeColumn(db, table[0], columns.getString("name"));
                        }
                    }
                }
            }
        }
        db.commit();
    }

    /**
     * Reads all matching rows into a map before updating, so no row is changed while the read
     * cursor over the same table is still open.
     */
    private void serializeColumn(Connection db, String table, String column) throws Exception {
        Map<Long, byte[]> blobs = new HashMap<>();
        try (Statement st = db.createStatement();
             ResultSet rows = st.executeQuery("SELECT rowid, " + column + " FROM " + table + " WHERE typeof(" + column + ") = 'text'")) {
            while (rows.next()) {
                // Expected form: "DDOWwhDtcType {...}" gives the brace at index 14 and the class
                // name DDOWwhDtcType; text without '{' makes indexOf return -1, and substring then
                // throws.
                String text = rows.getString(2).trim();
                int brace = text.indexOf('{');
                Class<?> type = Class.forName("com.bosch.diax.divaa.obd2.model.ddos." + text.substring(0, brace).trim());
                // Gson fills fields by their JSON names; fields missing from the JSON keep the
                // values the class gives them.
                Object object = new Gson().fromJson(text.substring(brace), type);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Closing the packer flushes its buffer, so toByteArray afterwards holds every
                // packed byte.
                try (MessagePacker packer = MessagePack.newDefaultPacker(bytes)) {
                    // The top object is level 1; each nested object or list element adds one.
                    write(packer, object, 1);
                }
                byte[] plain = bytes.toByteArray();
                // Results are keyed by rowid, which is what the UPDATE below matches on.
                blobs.put(rows.getLong(1), converter.encrypt(plain, 0, plain.length));
            }
        }
        try (PreparedStatement update = db.prepareStatement("UPDATE " + table + " SET " + column + " = ? WHERE rowid = ?")) {
            for (Map.Entry<Long, byte[]> blob : blobs.entrySet()) {
                update.setBytes(1, blob.getValue());
                update.setLong(2, blob.getKey());
                update.executeUpdate();
            }
        }
    }

    /**
     * Layout of one object: its type id as an int, each field from FIELDS in order, then an
     * extension of type BLOCK_END with the one-byte level as payload. For example, a top-level
     * DDOWwhDtcType with both fields null packs its id, nil, nil, then the marker with payload 1.
     */
    private void write(MessagePacker packer, Object object, int level) throws Exception {
        // A null object, such as a null list element, is a bare nil with no type id and no end
        // marker.
        if (object == null) {
            packer.packNil();
            return;
        }
        packer.packInt(typeId(object.getClass()));
        // The lookup is by simple name, so the map entry has to use the class name without its
        // package.
        String[] fields = FIELDS.get(object.getClass().getSimpleName());
        if (fields == null) {
            throw new IllegalArgumentException("No field order for " + object.getClass());
        }
        for (String name : fields) {
            // getField finds only public fields; a primitive field comes back boxed, so an int
            // field arrives here as an Integer.
            Object value = object.getClass().getField(name).get(object);
            if (value == null) {
                packer.packNil();
            } else if (value instanceof Integer) {
                packer.packInt((Integer) value);
            } else if (value instanceof Long) {
                packer.packLong((Long) value);
            } else if (value instanceof String) {
                packer.packString((String) value);
            } else if (value instanceof Boolean) {
                packer.packBoolean((Boolean) value);
            } else if (value instanceof Double) {
                packer.packDouble((Double) value);
            } else if (value instanceof List) {
                // A list becomes an array header with its size, followed by each element written
                // as an object one level deeper.
                packer.packArrayHeader(((List<?>) value).size());
                for (Object element : (List<?>) value) {
                    write(packer, element, level + 1);
                }
            } else {
                // Any other value is treated as a nested model object one level deeper.
                write(packer, value, level + 1);
            }
        }
        // Marks the end of this object together with its nesting depth.
        packer.packExtensionTypeHeader(BLOCK_END, 1);
        packer.addPayload(new byte[] {(byte) level});
    }

    /**
     * Tries ids 1, 2, 3 and so on, and returns the first id whose registered class is this exact
     * class, compared by identity.
     */
    private int typeId(Class<?> type) throws Exception {
        for (int id = 1; ; id++) {
            if (registry.lookupClass(id) == type) {
                return id;
            }
        }
    }
}
