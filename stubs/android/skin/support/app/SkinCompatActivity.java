// Stand-in for skin-support's SkinCompatActivity (skin.support.app). No skin package is ever loaded in
// this stand-in, so the activity keeps the app's own resources and is a plain AppCompatActivity.
package skin.support.app;

import androidx.appcompat.app.AppCompatActivity;

public class SkinCompatActivity extends AppCompatActivity {
}
