package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that edit one record.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
