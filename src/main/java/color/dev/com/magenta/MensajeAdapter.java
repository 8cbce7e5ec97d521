/*
 * Feeds a list of ChatMessage objects to a RecyclerView, one contacto row per message, with a
 * single view type. Each row shows the sender, the sender's first character as a letter badge, the
 * message text, and the time from getFormattedTime. The adapter keeps the caller's list itself, so
 * later changes to that list appear once the adapter is notified.
 */
package color.dev.com.magenta;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class MensajeAdapter extends RecyclerView.Adapter
{
	// List that holds the Items of the Data Set
  	private List<ChatMessage> mensajes;

	private Context context;
	
	public MensajeAdapter(List<ChatMessage> aData,Context ct)
	{
    	context = ct;
    	mensajes = aData;
	}
	
    // ViewHolder Pattern
    public class MensajeViewHolder extends RecyclerView.ViewHolder 
    {
        public View itemView;
        public TextView mensajeText;
        public TextView autorText;
		public TextView horaText;
		public TextView letraText;

        public MensajeViewHolder(View v)
        {
            super(v);
            itemView = v;
			mensajeText = (TextView) v.findViewById(R.id.mensaje);
	        autorText = (TextView) v.findViewById(R.id.autor);
			horaText = (TextView) v.findViewById(R.id.hora);
			letraText = (TextView) v.findViewById(R.id.letra);
        }
    }

	@Override
	public int getItemCount() { return mensajes.size(); }


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createMensajeViewHolder(viewGroup, i);
	}

    public MensajeViewHolder createMensajeViewHolder(ViewGroup container, int viewType) 
    {
        // Inflate the View described by the row item View
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.contacto, container, false);
        return new MensajeViewHolder(view);
    }

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
		bindMensaje((MensajeViewHolder) viewHolder, index);
	}

    /**
     * An empty sender shows - as the letter. Any exception while filling the row, such as a null
     * sender, fills it with ERROR placeholders, so binding goes on for the other rows.
     */
    public void bindMensaje(MensajeViewHolder holder, int index)
    {

	    try {
			String autor = mensajes.get(index).getUsuario();
			String texto = mensajes.get(index).getMensaje();

            String letra = autor.length() > 0?"" + autor.charAt(0):"-";

			holder.letraText.setText(letra);
			holder.autorText.setText(autor);
			holder.mensajeText.setText(texto);
			holder.horaText.setText(mensajes.get(index).getFormattedTime());
        }
        catch (Exception e)
	    {
            holder.letraText.setText("-");
            holder.autorText.setText("ERROR");
            holder.mensajeText.setText("ERROR");
            holder.horaText.setText("");
        }
    }

	/**
	 * Always 0, matching the one layout that createMensajeViewHolder inflates.
	 */
	@Override
	public int getItemViewType(int i) {
    	return 0;
	}
}
