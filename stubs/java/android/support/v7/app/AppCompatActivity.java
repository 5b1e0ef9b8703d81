// Stand-in for the support library's AppCompatActivity, which jiaozivideoplayer 7.0.5's JZUtils tests contexts against.
package android.support.v7.app;

public class AppCompatActivity extends android.app.Activity {
}
