// Stand-in for androidx.work.Data (AndroidX WorkManager): a worker's key-value input.
package androidx.work;

import java.util.HashMap;
import java.util.Map;

public final class Data {
    private final Map<String, Object> mValues;

    Data(Map<String, Object> values) {
        mValues = new HashMap<>(values);
    }

    public int getInt(String key, int defaultValue) {
        Object value = mValues.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
