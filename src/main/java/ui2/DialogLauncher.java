package ui2;

public interface DialogLauncher {
    void showDialog(String title, DialogCallback callback);
}
