/*
 * Only inflates the activity_main10 layout; it reads nothing from its starting intent and declares
 * no methods beyond onCreate.
 */
package baby.com.videocall;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * In-call screen opened by answering in Main9Activity.
 */
public class Main10Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main10);
    }
}
