package baby.com.videocall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen. Each button opens one of the three fake-call schedulers.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * The button handlers below are public with a View parameter so a layout onClick attribute can
     * call them.
     */
    public void firstCall(View v)
    {
        // FakeCallTest clicks the first three children of the layout's root. Those children must
        // trigger these three handlers in this order.
        startActivity(new Intent(this, Main2Activity.class));
    }

    public void secondCall(View v)
    {
        startActivity(new Intent(this, Main5Activity.class));
    }

    public void thirdCall(View v)
    {
        startActivity(new Intent(this, Main8Activity.class));
    }
}
