// Stand-in for QMUI arch's QMUIActivity (com.qmuiteam:arch is not served): an AppCompatActivity whose back press goes through doOnBackPressed.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    public void doOnBackPressed() {
        super.onBackPressed();
    }
}
