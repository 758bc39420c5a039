/*
 * Base for a document review row binding. It keeps six views of that layout as public final
 * fields, set once in the constructor from views a subclass has located. It declares no bound
 * variable, so it only gives callers typed access to the icon, header, title, subtitle and the two
 * columns.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DocumentReviewBinding extends ViewDataBinding {

    public final android.widget.ImageView iconImage;
    public final android.widget.LinearLayout headerLayout;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.LinearLayout leftLayout;
    public final android.widget.LinearLayout rightLayout;

    protected DocumentReviewBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView iconImage,
                                    android.widget.LinearLayout headerLayout, android.widget.TextView titleText, android.widget.TextView subtitleText, android.widget.LinearLayout leftLayout
                                    , android.widget.LinearLayout rightLayout) {
        // _localFieldCount goes straight to ViewDataBinding and sets how many observable slots a
        // subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }


}
