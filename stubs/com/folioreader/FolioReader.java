// Stand-in for the FolioReader e-book reader (not served by any registry): openBook hands the raw
// resource to whatever viewer the system offers for an EPUB, through an ACTION_VIEW Intent.
package com.folioreader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FolioReader {
    private static FolioReader instance;

    private final Context context;

    private FolioReader(Context context) {
        this.context = context;
    }

    /** The reader of the running app (the real one finds the app through its own provider). */
    public static synchronized FolioReader get() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (instance == null || instance.context != app) {
                instance = new FolioReader(app);
            }
            return instance;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public FolioReader openBook(int rawId) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("android.resource://" + context.getPackageName() + "/" + rawId), "application/epub+zip")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        return this;
    }
}
