/*
 * Computes great-circle distances between coordinates and builds a trip from a CSV asset.
 * readTripPointsFromAssets reads lines of latitude, longitude and millisecond timestamp. For each
 * point after the first, it calls distInMeters against the previous point to get the step's speed
 * and a running distance total, and stores both on a Gps attached to a new TripSample. The samples
 * are returned in file order, and the totals are only logged.
 */
package com.bosch.CDLSDK.tools;

import android.content.res.AssetManager;

import com.bosch.CDLSDK.model.Timestamp;
import com.bosch.CDLSDK.model.maps.LatLng;
import com.bosch.CDLSDK.model.trip.Gps;
import com.bosch.CDLSDK.model.trip.TripSample;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import timber.log.Timber;

public class GpsTools {
    /**
     * get the 'air' distance in meters between two sets of lat/lon coordinates
     * this is an approximation using assumption that the earth is a sphere, that's fine for our purposes
     */
    public static double distInMeters(LatLng p1, LatLng p2) {
        double lat1 = p1.latitude;
        double lon1 = p1.longitude;
        double lat2 = p2.latitude;
        double lon2 = p2.longitude;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double rlat1 = Math.toRadians(lat1);
        double rlat2 = Math.toRadians(lat2);

        // This is the haversine formula: a is the squared half-chord between the points and c is
        // the central angle in radians. For two points one degree of latitude apart on the same
        // longitude, a ≈ 7.615e-5 and c ≈ 0.017453, which gives about 1609 * 3958.75 * 0.017453 ≈
        // 111,170 m.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(rlat1) * Math.cos(rlat2) *
                        Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        double avgRadius = 3958.75;  //earth's radius in miles

        // 1609 meters per mile
        return 1609 * avgRadius * c;
    }

    public static ArrayList<TripSample> readTripPointsFromAssets(AssetManager assets, String fileName, String tripUuid) {
        ArrayList<TripSample> points = new ArrayList<>();

        int total = 0;
        double dfDistance = 0;
        double dfSpeedSum = 0;
        long dfTime = 0;
        try {
            InputStream inputStream = assets.open(fileName);

            // wrap with a buffering stream reader
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 8 * 1024);
            String line;

            //read in line by line
            while ((line = reader.readLine()) != null) {
                //split out the csv
                String[] parts = line.split(",");
                // Each line needs at least three comma-separated fields. A short line or an
                // unparsable number throws out of the method, because only IOException is caught
                // below.
                double lat = Double.parseDouble(parts[0]);
                double lon = Double.parseDouble(parts[1]);
                long timestamp = Long.parseLong(parts[2]);
                LatLng point = new LatLng(lat, lon);
                double speed = 0;
                // The first point keeps speed 0 and distance 0. Each later point is measured
                // against the sample added just before it.
                if (total > 0 && points.get(total - 1).getGps() != null) {
                    LatLng lastPoint = points.get(total - 1).getGps().getLatLng();
                    double distance = distInMeters(lastPoint, point);
                    dfDistance += distance;
                    // Math.abs keeps the elapsed time positive even when timestamps run backwards.
                    // For example, 100 m covered in 5000 ms gives a speed of 100 / 5.0 = 20 m/s.
                    long dfTimestamp = Math.abs(timestamp - points.get(total - 1).getTimestamp().getMilliseconds());
                    dfTime += dfTimestamp;
                    speed = distance / (dfTimestamp / 1000.0D);
                    dfSpeedSum += speed;
                }
                TripSample dbPoint = new TripSample(tripUuid, "", "");
                Gps gps = new Gps(point.latitude, point.longitude, speed);
                // This is the running total from the first point, not the distance of this single
                // step.
                gps.setDistance(dfDistance);
                gps.setTimestamp(new Timestamp(timestamp));
                dbPoint.setGps(gps);
                dbPoint.setTimestamp(timestamp);
                points.add(dbPoint);
                total++;
            }
        } catch (IOException e) {
            // A read failure is only logged, so any points parsed before it are still returned.
            Timber.e(e, "readTripPointsFromAssets");
        }
        // With zero points read, for example from an empty file or a failed open, the empty
        // list is returned here.
        if (points.isEmpty()) {
            return points;
        }
        long endTimeStamp = points.get(points.size() - 1).getTimestamp().getMilliseconds();
        long startTimeStamp = points.get(0).getTimestamp().getMilliseconds();
        Timber.d("read points: %s total distance: %s avg: %s total dfTime: %s", total, dfDistance, dfSpeedSum / (total - 1), dfTime);
        return points;
    }


}
