/*
 * Gathers the data points of one item as URN-to-value pairs in the order first written. Writing
 * the same URN again replaces its point but keeps its first position, because LinkedHashMap does
 * not reorder a key that is put again.
 */
package com.quatelix.analytics.entity;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The data points of one collected item, keyed by URN in insertion order.
 */
public class RsDiagMonDataBlock {
    private final LinkedHashMap<String, DiagMonData> datas = new LinkedHashMap<String, DiagMonData>();

    public static class DiagMonData {
        public String urn;
        /**
         * Starts as "" rather than null, so a point written without a value still reads as a
         * string.
         */
        public String value = "";
        private boolean unit;

        public DiagMonData(String urn) {
            this.urn = urn;
        }

        /** A data point counted in bytes (traffic). */
        public DiagMonData(String urn, boolean byteUnit) {
            this.urn = urn;
            this.unit = byteUnit;
        }

        public boolean hasUnit() {
            return unit;
        }
    }

    public void write(String urn, DiagMonData data) {
        datas.put(urn, data);
    }

    public DiagMonData read(String urn) {
        return datas.get(urn);
    }

    public Set<String> getDiagDataKeySet() {
        return datas.keySet();
    }
}
