/*
 * Carries the one class sequence argument of the normal class report screen. fromBundle reads it
 * from a Bundle into a map, and the getter, equals, hashCode and toString all read it from that
 * map.
 */
package app.report.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NormalClassReportFragmentArgs implements NavArgs {
    public final HashMap values;

    public NormalClassReportFragmentArgs() {
        this.values = new HashMap();
    }

    public static NormalClassReportFragmentArgs fromBundle(Bundle bundle) {
        NormalClassReportFragmentArgs normalClassReportFragmentArgs = new NormalClassReportFragmentArgs();
        bundle.setClassLoader(NormalClassReportFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("extra_class_seq")) {
            long classSeq = bundle.getLong("extra_class_seq");
            normalClassReportFragmentArgs.values.put("extra_class_seq", Long.valueOf(classSeq));
        } else {
            // An absent class sequence becomes 0, so a real 0 cannot be told apart from a missing
            // argument.
            normalClassReportFragmentArgs.values.put("extra_class_seq", 0L);
        }
        return normalClassReportFragmentArgs;
    }

    public long getExtraClassSeq() {
        return ((Long) this.values.get("extra_class_seq")).longValue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NormalClassReportFragmentArgs normalClassReportFragmentArgs = (NormalClassReportFragmentArgs) obj;
        return this.values.containsKey("extra_class_seq") == normalClassReportFragmentArgs.values.containsKey("extra_class_seq") && getExtraClassSeq() == normalClassReportFragmentArgs.getExtraClassSeq();
    }

    @Override
    public int hashCode() {
        // Folds the long into an int by XORing its two halves, then adds 31. For example, 5 gives
        // 36, and -1 folds to 0 and gives 31.
        return 31 + ((int) (getExtraClassSeq() ^ (getExtraClassSeq() >>> 32)));
    }

    @Override
    public String toString() {
        return "NormalClassReportFragmentArgs{extraClassSeq=" + getExtraClassSeq() + "}";
    }
}
