/*
 * Binds ChatMessage rows to the R.layout.mensaje view, showing the text, the time, and a date
 * header only where the date differs from the row above. It keeps a reference to the list it was
 * given, so changes to that list show after a notify call. It uses a single view type.
 */
package color.dev.com.magenta;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    private List<ChatMessage> messages;
    private Context context;

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView messageText;
        public TextView timeText;
        public TextView dateText;
        public RelativeLayout dateCard;

        public MessageViewHolder(View view) {
            super(view);
            itemView = view;
            messageText = (TextView) view.findViewById(R.id.mensaje);
            timeText = (TextView) view.findViewById(R.id.hora);
            dateText = (TextView) view.findViewById(R.id.fechaString);
            dateCard = (RelativeLayout) view.findViewById(R.id.tarjetaFecha);

        }
    }

    public MessageAdapter(List<ChatMessage> myDataset, Context con) {
        context=con;
        messages = myDataset;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }
    public MessageViewHolder createHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mensaje, parent, false);
        return new MessageViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is safe only because createHolder makes every holder.
        bindHolder((MessageViewHolder) holder, position);

    }

    /**
     * The header decision depends on position order. For dates [D1, D1, D2], rows 0 and 2 show a
     * header and row 1 hides it. Because of this, redrawing only one row can leave its neighbour's
     * header stale.
     */
    public void bindHolder(MessageViewHolder holder, int position)
    {
        String actualFecha = messages.get(position).getFormattedDate();
        String anteriorFecha = "";

        if (position>0) {
            anteriorFecha = messages.get(position - 1).getFormattedDate();
        } else {
            // Row 0 has no previous row, so it is compared against this fixed literal.
            anteriorFecha="ewfwefwefwe";
        }

        if ( !(actualFecha.equals(anteriorFecha)))
        {
            holder.dateCard.setVisibility(View.VISIBLE);
            holder.dateText.setText(actualFecha.toUpperCase());
        } else {
            holder.dateCard.setVisibility(View.GONE);

        }
        // Any exception while reading or formatting the text shows "ERROR" and an empty time
        // instead of breaking the bind.
        try {

            String message = messages.get(position).getMensaje();
            holder.messageText.setText(message);
            holder.timeText.setText(messages.get(position).getFormattedTime());


        }catch (Exception e){
            holder.messageText.setText("ERROR");
            holder.timeText.setText("");
        }
    }
}
