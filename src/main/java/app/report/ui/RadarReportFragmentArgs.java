/*
 * Carries the one required radar record argument as a Parcelable. fromBundle reads it from a
 * Bundle into a map and fails when the key is absent. The getter, equals, hashCode and toString
 * all read that map entry.
 */
package app.report.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class RadarReportFragmentArgs implements NavArgs {
    public final HashMap values;

    public RadarReportFragmentArgs() {
        this.values = new HashMap();
    }

    public static RadarReportFragmentArgs fromBundle(Bundle bundle) {
        RadarReportFragmentArgs radarReportFragmentArgs = new RadarReportFragmentArgs();
        // Sets the loader so the Parcelable stored under the key can be recreated from the app's
        // own classes when the Bundle is unparcelled.
        bundle.setClassLoader(RadarReportFragmentArgs.class.getClassLoader());
        // Unlike the other argument holders here, this one has no default: a missing record throws
        // IllegalArgumentException.
        if (bundle.containsKey("extra_radar_record")) {
            if (Parcelable.class.isAssignableFrom(Parcelable.class) || Serializable.class.isAssignableFrom(Parcelable.class)) {
                // bundle.get returns null when the key maps to null, and that null is stored
                // without a check. The getter can therefore return null.
                Parcelable parcelable = (Parcelable) bundle.get("extra_radar_record");
                radarReportFragmentArgs.values.put("extra_radar_record", parcelable);
                return radarReportFragmentArgs;
            }
            throw new UnsupportedOperationException(Parcelable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"extra_radar_record\" is missing and does not have an android:defaultValue");
    }

    public Parcelable getExtraRadarRecord() {
        return (Parcelable) this.values.get("extra_radar_record");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        RadarReportFragmentArgs radarReportFragmentArgs = (RadarReportFragmentArgs) obj;
        if (this.values.containsKey("extra_radar_record") != radarReportFragmentArgs.values.containsKey("extra_radar_record")) {
            return false;
        }
        // Records are compared with their own equals. Unless the record's class overrides it, that
        // means identity.
        return getExtraRadarRecord() == null ? radarReportFragmentArgs.getExtraRadarRecord() == null : getExtraRadarRecord().equals(radarReportFragmentArgs.getExtraRadarRecord());
    }

    @Override
    public int hashCode() {
        // A null record contributes 0, giving 31.
        return 31 + (getExtraRadarRecord() != null ? getExtraRadarRecord().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RadarReportFragmentArgs{extraRadarRecord=" + getExtraRadarRecord() + "}";
    }
}
