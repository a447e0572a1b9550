package com.bosch.diax.database;

/**
 * Interface for executed statement results.
 */
@SuppressWarnings("sqldialect")
public interface DiaxSqliteDatabaseResult {

    /**
     * Read the next line from the result.
     *
     * @return true when row was read successfully, false when no more rows available.
     */
    boolean next();

    /**
     * @param columnName name of a column requested
     * @return value of a DB result column as Integer or null
     */
    Integer getInteger(String columnName);

    /**
     * @param columnName name of a column requested
     * @return value of a DB result column as Double or null
     */
    Double getDouble(String columnName);

    /**
     * @param columnName name of a column requested
     * @return value of a DB result column as String or null
     */
    String getString(String columnName);

    /**
     * @param columnName name of a column requested
     * @return value of a DB result column as byte[] or null
     */
    byte[] getBlob(String columnName);

    /**
     * @param columnName name of a column requested
     * @return value of a DB result column as int (0 if accessed column is null)
     */
    int getInt(String columnName);


}
