package com.bosch.CDLSDK.model.diax.response.misc;

import android.support.v4.util.Pair;

import java.util.ArrayList;

/**
 * The available values a dongle reported: pairs of value name and the ECU (source) that serves it.
 */
public class Avs extends ArrayList<Pair<String, String>> {
}
