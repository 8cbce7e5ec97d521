package color.dev.com.magenta;

import static color.dev.com.magenta.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.service.notification.StatusBarNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MensajeServiceTest {

    /** What the phone does with a chat notification: the listener sees it and the service it starts runs. */
    private static void deliver(StatusBarNotification notification) {
        // The listener only starts the service. The started intent is taken and run by hand,
        // because Robolectric does not run started services itself.
        Robolectric.buildService(NotificationListenerWhite.class).create().get().onNotificationPosted(notification);
        Intent intent = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(MensajeService.class, intent).create().startCommand(0, 1);
    }

    private static ArrayList<ChatMessage> deleted() {
        // Deleted lines live in MENSAJES_BORRADOS_V2, opened with both flags false, like the
        // contacts list.
        return new ChatDatabase(false, false, "MENSAJES_BORRADOS_V2", app()).getAll();
    }

    /** The tests read these databases while the service writes them: made first, so that the two never both create one. */
    @Before
    public void databasesExist() {
        // Opening and counting is enough to create the chat's database. deleted() creates the
        // other one.
        new ChatDatabase(true, false, "Ana", app()).count();
        deleted();
    }

    @Test
    public void aLineTurnedIntoDeletedIsStoredWithItsEarlierTextAndTheUserIsTold() {
        deliver(chatNotification("Ana", "hola", "adios"));
        // The service writes from its own thread, so every result is waited for with until.
        until("the chat's lines", () -> new ChatDatabase(true, false, "Ana", app()).count() == 2);
        ArrayList<ChatMessage> contacts = new ChatDatabase(false, false, "CONTACTOS_V2", app()).getAll();
        assertEquals("Ana", contacts.get(0).getUsuario());
        assertEquals("adios", contacts.get(0).getMensaje().trim());
        // Opened with (true, true), the chat's database holds its history, here the last line.
        assertEquals("adios", new ChatDatabase(true, true, "Ana", app()).getAll().get(0).getMensaje().trim());

        // The first line is unchanged and the second turns into the deleted text. So the stored
        // "adios" is what gets recorded as deleted.
        deliver(chatNotification("Ana", "hola", "This message was deleted"));
        until("the deleted line", () -> deleted().size() == 1);
        assertEquals("Ana", deleted().get(0).getUsuario());
        assertEquals("adios", deleted().get(0).getMensaje().trim());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        // 102 is the id under which the service posts its notice about a deleted message.
        until("the user to be told", () -> notifications.getNotification(102) != null);
        Notification told = notifications.getNotification(102);
        assertEquals("Ana deleted a message", told.extras.getString(Notification.EXTRA_TITLE));
        assertCursorsClosed();
    }

    @Test
    public void aDeletedPhotoIsMovedFromTheCacheToTheRecoveredFolder() throws Exception {
        grantStorage();
        // "photo" is 5 bytes, which is the length the cache copy is checked against.
        File photo = external(MensajeService.whatsAppImagesDir + "IMG-1.jpg", "photo", System.currentTimeMillis());
        deliver(chatNotification("Ana", "hola", "\uD83D\uDCF7 Foto"));
        File cached = new File(Environment.getExternalStorageDirectory() + MensajeService.removedImagesDir + "IMG-1.jpg");
        until("the photo in the cache", () -> cached.length() == 5);
        until("the chat's lines", () -> new ChatDatabase(true, false, "Ana", app()).count() == 2);

        // The original is removed before the deletion arrives. This shows the recovered file comes
        // from the cache and not from the chat app's folder.
        assertTrue(photo.delete());
        deliver(chatNotification("Ana", "hola", "Este mensaje fue eliminado"));
        until("the deleted photo", () -> deleted().size() == 1);
        // The deleted line keeps the recovered file's path relative to external storage.
        assertEquals("/WhatsRemoved/Images/IMG-1.jpg", deleted().get(0).getInterprete());
        assertEquals(5, new File(Environment.getExternalStorageDirectory() + "/WhatsRemoved/Images/IMG-1.jpg").length());
        assertFalse(cached.exists());
    }

    @Test
    public void aDeletedVoiceNoteIsMovedToTheRecoveredFolderWithoutTheCachesNomedia() throws Exception {
        grantStorage();
        // The voice note sits in a subfolder of the voice-notes folder, and the service is
        // expected to find it there.
        File voice = external(MensajeService.whatsAppVoiceNotesDir + "202650/PTT-1.opus", "voice", System.currentTimeMillis());
        deliver(chatNotification("Ana", "\uD83D\uDCF7 Foto", "\uD83C\uDFA4 Nota"));
        File cached = new File(Environment.getExternalStorageDirectory() + MensajeService.removedVoiceNotesDir + "PTT-1.opus");
        until("the voice note in the cache", () -> cached.length() == 5);
        // The cache holds a .nomedia file, and the recovered folder must not get one.
        until("the cache's .nomedia", () -> new File(cached.getParent(), ".nomedia").exists());
        until("the chat's lines", () -> new ChatDatabase(true, false, "Ana", app()).count() == 2);

        assertTrue(voice.delete());
        deliver(chatNotification("Ana", "\uD83D\uDCF7 Foto", "This message was deleted"));
        until("the deleted voice note", () -> deleted().size() == 1);
        // The recovered voice note is renamed from .opus to .ogg.
        assertEquals("/WhatsRemoved/Voice Notes/PTT-1.ogg", deleted().get(0).getInterprete());
        File recovered = new File(Environment.getExternalStorageDirectory() + MensajeService.removedVoiceNotesRootDir);
        // Only .ogg names are listed, so this checks that exactly one recovered voice note is
        // there.
        assertEquals(Arrays.asList("PTT-1.ogg"), Arrays.asList(recovered.list((folder, name) -> name.endsWith(".ogg"))));
    }

    @Test
    public void deletedMediaIsStoredWhenTheChatAppsMediaFoldersAreMissing() {
        // No media files exist here, yet both deleted lines must still be stored with their text.
        grantStorage();
        deliver(chatNotification("Ana", "\uD83D\uDCF7 Foto", "\uD83C\uDFA4 Nota"));
        until("the chat's lines", () -> new ChatDatabase(true, false, "Ana", app()).count() == 2);
        deliver(chatNotification("Ana", "This message was deleted", "This message was deleted"));
        until("both deleted lines", () -> deleted().size() == 2);
        assertEquals("\uD83D\uDCF7 Foto", deleted().get(0).getMensaje().trim());
        assertEquals("\uD83C\uDFA4 Nota", deleted().get(1).getMensaje().trim());
    }

    @Test
    public void notificationsAreSplitIntoChatsAndGroupLinesKeepTheirSender() {
        // A notification titled with the app's name carries "sender: text" lines from several
        // chats.
        MensajeService.ParsedNotification summary = MensajeService.parseNotification(
                chatNotification("WhatsApp", "Ana: hola", "Luis: que tal", "Ana: adios"), app());
        // groupedLines keep each sender's lines together, with senders in order of first
        // appearance. rawLines keep the notification's order.
        assertEquals(Arrays.asList("Ana: hola", "Ana: adios", "Luis: que tal"), summary.groupedLines);
        assertEquals(Arrays.asList("Ana: hola", "Luis: que tal", "Ana: adios"), summary.rawLines);

        // Under any other title, the title goes in front of the line and the sender stays inside
        // the text.
        MensajeService.ParsedNotification group = MensajeService.parseNotification(chatNotification("Familia", "Luis: hola"), app());
        assertEquals(Arrays.asList("Familia: Luis: hola"), group.groupedLines);

        // Without inbox lines, the content text is taken as the only line.
        Notification plain = new Notification.Builder(app(), "chat").setContentTitle("Familia").setContentText("Luis: hola").build();
        assertEquals("a plain text without lines", Arrays.asList("Familia: Luis: hola"),
                MensajeService.parseNotification(statusBar("com.whatsapp", 1, plain), app()).groupedLines);
    }

    private static ArrayList<String> lines(String... lines) {
        return new ArrayList<String>(Arrays.asList(lines));
    }

    @Test
    public void aChatThatMovedUpByOneLineIsANewMessageNotADeletion() {
        MensajeService service = Robolectric.buildService(MensajeService.class).create().get();
        // The first list is empty, so only the second list's lines are processed.
        service.processNotificationBatch(lines(), lines("Ana: uno", "Ana: dos", "Ana: tres"), service);
        // The last two lines moved up one place with a new line after them. That is a moved list,
        // not a deletion, so nothing is recorded.
        service.processNotificationBatch(lines(), lines("Ana: dos", "Ana: tres", "Ana: This message was deleted"), service);
        assertEquals(0, deleted().size());
        assertEquals("the chat's history keeps the new line", "This message was deleted",
                new ChatDatabase(true, true, "Ana", app()).getAll().get(1).getMensaje().trim());

        // "tres" is replaced in place by a deletion text, so it is recorded. A German deletion
        // text counts as well.
        service.processNotificationBatch(lines(), lines("Ana: dos", "Ana: Diese Nachricht wurde gel\u00f6scht", "Ana: This message was deleted"), service);
        assertEquals("tres", deleted().get(0).getMensaje().trim());

        ChatMessage a = new ChatMessage("a", "", "", "", "0", 0);
        ChatMessage b = new ChatMessage("b", "", "", "", "0", 0);
        ChatMessage c = new ChatMessage("c", "", "", "", "0", 0);
        // True only when the second list is the first rotated by one. An equal list or a single
        // line gives false.
        assertTrue(service.isShiftedList(new ArrayList<>(Arrays.asList(a, b, c)), new ArrayList<>(Arrays.asList(b, c, a))));
        assertFalse(service.isShiftedList(new ArrayList<>(Arrays.asList(a, b, c)), new ArrayList<>(Arrays.asList(a, b, c))));
        assertFalse("one line is never a shift", service.isShiftedList(new ArrayList<>(Arrays.asList(a)), new ArrayList<>(Arrays.asList(b))));
    }
}
