/*
 * Holds the views of a document list row as public final fields and the bound DocumentListItem as
 * a protected field for subclasses. The constructor passes the binding component, root view and
 * local observable slot count to ViewDataBinding and stores each view exactly as given. Subclasses
 * choose which views fill which parameters and implement setItem.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnenix.mobileemr.model.patient.documents.DocumentListItem;

public abstract class DocumentListItemBindingBase extends ViewDataBinding {

	public final LinearLayout rootLayout;
	public final ImageView iconImage;
	public final TextView creationDateText;
	public final LinearLayout leftLayout;
	public final LinearLayout rightLayout;
	public final TextView communicatorText;
	public final LinearLayout footerLayout;
	public final TextView documentCommentText;
	/**
	 * Read by a subclass's binding pass; null means no item is bound.
	 */
	protected DocumentListItem item;

	protected DocumentListItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
			LinearLayout rootLayout, ImageView iconImage, TextView creationDateText, LinearLayout leftLayout,
			LinearLayout rightLayout, TextView communicatorText, LinearLayout footerLayout,
			TextView documentCommentText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.rootLayout = rootLayout;
		this.iconImage = iconImage;
		this.creationDateText = creationDateText;
		this.leftLayout = leftLayout;
		this.rightLayout = rightLayout;
		this.communicatorText = communicatorText;
		this.footerLayout = footerLayout;
		this.documentCommentText = documentCommentText;
	}

	public abstract void setItem(DocumentListItem item);
}
