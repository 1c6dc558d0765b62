package com.quatelix.analytics.collect;

import com.quatelix.analytics.entity.DiagReport;

public interface CollectCallback {
    void onCollectCompleted(String category, DiagReport report);
}
