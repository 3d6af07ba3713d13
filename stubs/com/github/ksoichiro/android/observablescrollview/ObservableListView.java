// Stand-in for com.github.ksoichiro.android.observablescrollview.ObservableListView: a platform
// ListView (the app only binds it).
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ObservableListView extends ListView {
    public ObservableListView(Context context) { super(context); }

    public ObservableListView(Context context, AttributeSet attrs) { super(context, attrs); }
}
