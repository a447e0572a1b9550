/*
 * Keeps pairing certificates in a SQLite table named certificates, keyed by mac, with the
 * certificate's model id copied into its own column so it can also be looked up by model.
 * Certificates are stored as Gson JSON in the content column and decoded again by findByMac and
 * findByModel, both of which return null when no row matches. upsertCertificate tries an insert
 * first and falls back to updating the existing row when the mac already exists.
 */
package com.bosch.CDLSDK.managers.pairing;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bosch.CDLSDK.managers.services.databaseservice.Database;
import com.bosch.CDLSDK.model.dongle.PairingCertificate;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.internal.Primitives;

import java.io.StringReader;

public class PairingDatabase {

    private static final String TABLE_NAME = "certificates";
    private static final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME;
    private static final String CREATE_TABLE_SQL =
            "CREATE TABLE " + TABLE_NAME + " (" +
                    "mac CHAR PRIMARY KEY, " +
                    "model CHAR, " +
                    "content CHAR" +
                    "); ";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL(PairingDatabase.CREATE_TABLE_SQL);
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL(PairingDatabase.DROP_TABLE_SQL);
    }

    public static long deleteAll(SQLiteDatabase db) {
        return db.delete(TABLE_NAME, null, null);
    }

    /**
     * Returns the number of deleted rows, 0 when no row has this mac.
     */
    public static int deleteByMac(SQLiteDatabase db, String mac) {
        String whereClause = "mac = ?";
        String[] whereArgs = new String[]{mac};
        return db.delete(TABLE_NAME, whereClause, whereArgs);
    }

    public static PairingCertificate findByMac(Database database, String mac, Gson gson) {
        SQLiteDatabase db = database.database;
        String table = TABLE_NAME;
        String[] columns = null;
        String selection = "mac =?";
        String[] selectionArgs = new String[]{mac};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        // mac is the primary key, so at most one row can match and limit 1 only bounds the result.
        Integer limit = 1;
        Cursor cursor = db.query(
                table, columns, selection, selectionArgs, groupBy, having, orderBy, limit == null ? null : limit.toString());
        PairingCertificate certificate = null;
        if (cursor.moveToFirst()) {
            // Index 2 is content, following the table's column order mac, model, content.
            String content = cursor.getString(2);
            // A NULL content gives a null certificate, and stored JSON null also decodes to null
            // through Gson; wrap leaves a non-primitive class unchanged, so the cast only checks
            // the type.
            certificate = Primitives.wrap(PairingCertificate.class).cast(content == null ? null : gson.fromJson(new StringReader(content), PairingCertificate.class));
        }
        cursor.close();
        return certificate;
    }

    public static PairingCertificate findByModel(Database database, String model, Gson gson) {
        SQLiteDatabase db = database.database;
        String table = TABLE_NAME;
        String[] columns = null;
        String selection = "model =?";
        String[] selectionArgs = new String[]{model};
        String groupBy = null;
        String having = null;
        String orderBy = null;
        // model is not unique, so when several macs share a model, limit 1 with no ordering
        // returns whichever matching row SQLite reads first.
        Integer limit = 1;
        Cursor cursor = db.query(
                table, columns, selection, selectionArgs, groupBy, having, orderBy, limit == null ? null : limit.toString());
        PairingCertificate certificate = null;
        if (cursor.moveToFirst()) {
            String content = cursor.getString(2);
            certificate = Primitives.wrap(PairingCertificate.class).cast(content == null ? null : gson.fromJson(new StringReader(content), PairingCertificate.class));
        }
        cursor.close();
        return certificate;
    }

    public static void upsertCertificate(Database db, String mac, PairingCertificate certificate, Gson gson) {
        SQLiteDatabase rdb = db.database;
        // CONFLICT_IGNORE makes the insert return -1 instead of failing when the mac already
        // exists, which triggers the update below.
        long id = rdb.insertWithOnConflict(TABLE_NAME, null, toContentValues(mac, certificate, gson),
                SQLiteDatabase.CONFLICT_IGNORE);
        if (id < 0) {
            // The values are built again for the update, including mac, which rewrites the key
            // with the same value.
            rdb.update(TABLE_NAME, toContentValues(mac, certificate, gson), "mac=?", new String[]{mac});
        }
    }

    private static ContentValues toContentValues(String mac, PairingCertificate certificate, Gson gson) {
        ContentValues values = new ContentValues();
        values.put("mac", mac);
        // A certificate without a dongle or a dongle model gets a NULL model and cannot be found
        // by findByModel.
        if (certificate.getPairDongle() != null
                && certificate.getPairDongle().getModel() != null) {
            values.put("model", certificate.getPairDongle().getModel().getModelId());
        } else {
            values.put("model", (String) null);
        }
        // Serializing with the runtime class keeps fields declared on a subclass of
        // PairingCertificate.
        values.put("content", certificate == null ? gson.toJson(JsonNull.INSTANCE) : gson.toJson(certificate, certificate.getClass()));
        return values;
    }
}
