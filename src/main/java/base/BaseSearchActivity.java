package base;

/**
 * Base of the screens that search a list and return the picked item.
 */
public abstract class BaseSearchActivity extends BaseActivity {
}
