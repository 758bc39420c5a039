package ui2;

public interface DatePickCallback {
        /**
         * Receives the date entered in the date picker dialog, as MM/dd/yyyy.
         */
        void onDatePicked(String date);
    }
