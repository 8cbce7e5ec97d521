package color.dev.com.magenta;

import static color.dev.com.magenta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class FileListFragmentTest {

    @Test
    public void imagesPageListsBothFoldersNewestFirstAndOpensAFile() throws Exception {
        grantStorage();
        // The newer file is in the second folder, so the order checked below comes from the sort,
        // not from folder order.
        external("/WhatsRemoved/Images/IMG-old.jpg", "old", 1000000);
        external("/WhatsRemoved/Media/Images/IMG-new.jpg", "new", 2000000);
        // The marker file is the newest and must still be left out.
        external("/WhatsRemoved/Media/Images/.nomedia", "", 3000000);
        FragmentoPrincipal main = startMain(3);
        tap(main, main.findViewById(R.id.b3));
        View page = main.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":3").getView();
        assertEquals(main.getString(R.string.texto_boton_imagenes), ((TextView) page.findViewById(R.id.titulo)).getText().toString());
        RecyclerView list = page.findViewById(R.id.lista);
        until("two files", () -> list.getChildCount() == 2);
        assertEquals("IMG-new.jpg", ((TextView) list.getChildAt(0).findViewById(R.id.autor)).getText().toString());
        assertEquals("IMG-old.jpg", ((TextView) list.getChildAt(1).findViewById(R.id.autor)).getText().toString());

        tap(main, list.getChildAt(1));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        // Without this flag the viewer could not read the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver proves the provider serves the older file's bytes.
        assertEquals("old", new Scanner(main.getContentResolver().openInputStream(view.getData())).next());
    }
}
