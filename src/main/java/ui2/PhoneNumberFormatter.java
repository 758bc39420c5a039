/*
 * Formats phone text into the shape "(555) 123-4567 x8" as the user edits it. afterTextChanged
 * compares the new length with the text saved on the previous call to tell typing from deleting.
 * It then inserts or strips a separator at fixed lengths. previousText is the only state kept
 * between calls.
 */
package ui2;

import android.text.Editable;
import android.text.TextWatcher;

public class PhoneNumberFormatter implements TextWatcher {

        /**
         * Starts empty, so the first character typed counts as growth and gets the opening
         * parenthesis.
         */
        private String previousText = "";

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // When the text grows, each separator is added once the text reaches the length just
            // before it, so "(555" at length 4 becomes "(555) ".
            if(previousText.length() < editable.length()){
                switch(editable.length()){

                    case 1:
                        if(!editable.toString().contains("(")) {
                            editable.insert(0, "(");
                        }
                        break;

                    case 4:
                        if(!editable.toString().contains(")")) {
                            editable.insert(4, ") ");
                        }
                        break;

                    // Length 10 also inserts, which catches a dash skipped when the text jumped
                    // past 9, so "(555) 1234" becomes "(555) 123-4".
                    case 9:
                    case 10:
                        if(!editable.toString().contains("-")) {
                            editable.insert(9, "-");
                        }
                        break;

                    // At 15 the text is "(555) 123-4567" plus one digit, so " x" goes in before
                    // that digit at index 14.
                    case 15:
                        if(!editable.toString().contains(" x")) {
                            editable.insert(14, " x");
                        }
                        break;
                    default:
                        break;

                }
            }
            else{
                // Shrinking or same-length edits remove a separator once the text drops back to
                // the length that ends in it, so "(555) 123-" loses its dash.
                switch(editable.length()){
                    case 1:
                        if(editable.toString().contains("(")){
                            editable.delete(0, 1);
                        }
                        break;

                    case 6:
                        if(editable.toString().contains(") ")){
                            editable.delete(editable.toString().indexOf(") "),
                                    editable.toString().indexOf(") ") + 2);
                        }
                        break;

                    case 10:
                        if(editable.toString().contains("-")){
                            editable.delete(editable.toString().indexOf("-"),
                                    editable.toString().indexOf("-") + 1);
                        }
                        break;

                    case 16:
                        if(editable.toString().contains(" x")){
                            editable.delete(editable.toString().indexOf(" x"),
                                    editable.toString().indexOf(" x") + 2);
                        }
                        break;

                }

            }

            previousText = editable.toString();


        }

    }
