package com.bosch.CDLSDK.model.cars;

/**
 * Mögliche Schlüsseltypen
 */
public enum KeyType {
    /**
     * Wird für die Fahrgestellnummer-Filter genutzt
     */
    FAS_IDENT,
    /**
     * Wird für eine 10-stellige Identifikation eines Fahrzeugteils genutzt. Z.B. 1023657886
     */
    ACES_IDENT,
    /**
     * Wird für einen bis zu 8-stelligen Nenner für einen Motor oder Motorenfamilienbezeichnung genutzt. Z.B. BNT
     */
    ACES_ENGINE,
    /**
     * Wird für eine über 7 Stellen verfügende Identifikation eines Fahrzeugteils genutzt. Speziell für Bremsbeläge. Ab und zu erhält man 6 oder 8-stellige Identifikationen Z.B. 0986424130
     */
    ESI_IDENT;

}
