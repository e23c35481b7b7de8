/*
 * Holds the navigation arguments for the line chart screen as a map with one boolean entry,
 * "filterable". fromBundle fills that entry from a Bundle, and getFilterable reads it back.
 */
package groupRank;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LineChartFragmentArgs implements NavArgs {
    public final HashMap arguments = new HashMap();

    public static LineChartFragmentArgs fromBundle(Bundle bundle) {
        LineChartFragmentArgs args = new LineChartFragmentArgs();
        bundle.setClassLoader(LineChartFragmentArgs.class.getClassLoader());
        // A missing key yields false, so every instance built here holds a value that
        // getFilterable can read.
        if (bundle.containsKey("filterable")) {
            boolean filterable = bundle.getBoolean("filterable");
            args.arguments.put("filterable", filterable);
        } else {
            args.arguments.put("filterable", false);
        }
        return args;
    }

    public boolean getFilterable() {
        return (boolean) this.arguments.get("filterable");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && LineChartFragmentArgs.class == object.getClass()) {
            LineChartFragmentArgs args = (LineChartFragmentArgs) object;
            // Two instances are equal when both or neither hold the key and their flag values
            // match.
            return this.arguments.containsKey("filterable") != args.arguments.containsKey("filterable") ? false : getFilterable() == args.getFilterable();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Gives 32 for true and 31 for false.
        return 31 + (getFilterable() ? 1 : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("LineChartFragmentArgs{filterable=").append(getFilterable()).append("}").toString();
    }
}
