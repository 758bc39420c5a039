package ui2;

public interface DialogCallback {
        void onConfirm();
        void onCancel();
    }
