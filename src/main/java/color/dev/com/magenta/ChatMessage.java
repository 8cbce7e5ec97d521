/*
 * Holds one chat message: sender, text, two further text fields, a time and a status code. The
 * time is kept both as the text stored in ChatDatabase and as epoch milliseconds parsed from it,
 * and the constructors and setHora keep the two in step. The formatting methods work only from the
 * milliseconds, in the device's default time zone and locale.
 */
package color.dev.com.magenta;

import android.text.format.DateFormat;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ChatMessage
{
    int id;
    String usuario;
    String mensaje;
    String interprete;
    String info;
    String hora;
    /**
     * Stays 0 until a constructor or setHora parses hora, so a message built with the no-argument
     * constructor formats as the epoch until then.
     */
    long horaMillis;
    int estado;

    /**
     * Throws NumberFormatException for null or non-numeric text, which reaches the caller of the
     * constructor or setHora.
     */
    static long parseMillis(String string) {
        return Long.parseLong(string);
    }

    public ChatMessage() {}

    public ChatMessage(int idd, String usuariox, String mensajex, String interpretex, String infox, String horax, int status)
    {
        id=idd;
        usuario=usuariox;
        mensaje=mensajex;
        interprete=interpretex;
        info=infox;
        hora=horax;
        horaMillis = parseMillis(horax);
        estado=status;
    }

    /**
     * Takes the message text first and the sender second, the reverse of the other constructor,
     * and leaves id at 0.
     */
    public ChatMessage(String mensajex, String usuariox, String interpretex, String infox, String horax, int status)
    {
        usuario=usuariox;
        mensaje=mensajex;
        interprete=interpretex;
        info=infox;
        hora=horax;
        horaMillis = parseMillis(horax);
        estado=status;
    }

    public int getId() { return id; }

    public void setId(int identificador) {
        id = identificador;
    }

    public void setInterprete(String interpreted)
    {
        interprete=interpreted;
    }

    public int getEstado() { return estado; }

    public void setEstado(int estat)
    {
        estado=estat;
    }

    public void setUsuario(String user)
    {
        usuario=user;
    }

    public String getInterprete() {
        return interprete;
    }

    public void setInfo(String info)
    {
        this.info=info;
    }

    public String getUsuario()
    {
        return usuario;
    }

    public void setMensaje(String message)
    {
        mensaje=message;
    }

    public String getInfo() {
        return info;
    }

    public void setHora(String timex)
    {
        hora=timex;
        horaMillis = parseMillis(hora);
    }

    public String getMensaje() { return mensaje; }

    public String getHora() {
        return hora;
    }

    public String getFormattedTime()
    {
        // Hour and zero-padded minute of the stored time
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(horaMillis);

        Log.v("HORA_BORRADO",hora);

        // Only the minute is padded: 9 hours 5 minutes gives 9:05, and 14 hours 30 minutes gives
        // 14:30.
        String minutes = ""+calendar.get(Calendar.MINUTE);
        return calendar.get(Calendar.HOUR_OF_DAY)+":"+((minutes.length()==1)?("0"+minutes):minutes);
    }

    /**
     * Builds day and full month name in the locale's preferred order, then replaces the month name
     * inside it with its Preferences.capitalize form.
     */
    public String getFormattedDate()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(horaMillis);

        String mes = new SimpleDateFormat("MMMM").format(calendar.getTime());

        String dayAndMonth = new SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(),"MMMMd")).format(calendar.getTime());

        return dayAndMonth.replace(mes, Preferences.capitalize(mes));
    }
}
