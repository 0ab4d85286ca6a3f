/*
 * Callback interface that passes a selected File and its path string to an implementer.
 */
package app.renlalix.com.myaccounts.filelister;

import java.io.File;

public interface OnFileSelectedListener {

    void onFileSelected(File file, String path);

}
