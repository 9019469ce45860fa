/*
 * Turns a list of radios into RecyclerView rows, each a button labelled with the radio's name. A
 * click passes the row position and the radio id to the single listener set through
 * setCustomButtonListner. The list is kept by reference, so changes to it appear only after the
 * adapter is notified.
 */
package br.com.cyroto.radioliberal995.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyroto.radioliberal995.R;
import br.com.cyroto.radioliberal995.models.radio.Radio;

import java.util.ArrayList;

/**
 * The radio chooser's rows: one button a radio, reported to the listener with its row and id.
 */
public class RadiosAdapter extends RecyclerView.Adapter<RadiosAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<Radio> radios;
    /**
     * Optional; clicks made while it is null do nothing.
     */
    private CustomButtonListener customButtonListener;

    public RadiosAdapter(Context context, ArrayList<Radio> radios) {
        this.context = context;
        this.radios = radios;
    }

    public void setCustomButtonListner(CustomButtonListener listener) {
        this.customButtonListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of item_radio must be a Button, or this cast throws.
        return new ViewHolder((Button) LayoutInflater.from(context).inflate(R.layout.item_radio, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Radio radio = radios.get(position);
        holder.button.setText(radio.getName());
        holder.button.setOnClickListener(v -> {
            if (customButtonListener != null) {
                // The position is read at click time, so it stays correct after rows move, and it
                // can be RecyclerView.NO_POSITION (-1) while the row is being removed. The id is
                // the one captured when the row was bound.
                customButtonListener.onButtonClickListner(holder.getAdapterPosition(), radio.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return radios.size();
    }

    public interface CustomButtonListener {
        void onButtonClickListner(int position, String radioId);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final Button button;

        ViewHolder(Button button) {
            super(button);
            this.button = button;
        }
    }
}
