/*
 * Lists attachments in a RecyclerView and reports taps back by row position. Each holder is wired
 * once in onCreateViewHolder, and onRowAction turns a tap on the row or on its delete button into
 * onOpen or onDelete on the listener. The adapter reads the caller's list directly and never
 * changes it, so after adding or removing items the caller must notify the adapter itself.
 */
package unnamed;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prinevel.R;

import java.util.List;

/**
 * Rows of attached files, each with its type icon, name and size; a tap opens the file and the
 * delete button asks for its removal. The list is the caller's own, so the caller notifies changes.
 */
public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.Holder> {

    /**
     * Told the position of the row the user acted on.
     */
    public interface AttachmentListener {
        void onDelete(int position);

        void onOpen(int position);
    }

    public final List<Attachment> attachments;
    public final AttachmentListener listener;

    public AttachmentAdapter(List<Attachment> attachments, AttachmentListener listener) {
        this.attachments = attachments;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_attachment, parent, false);
        Holder holder = new Holder(view);
        // Listeners are set once per holder and read the position only at tap time, so a recycled
        // or moved row reports where it is now.
        view.setOnClickListener(v -> onRowAction(holder, false));
        holder.deleteButton.setOnClickListener(v -> onRowAction(holder, true));
        return holder;
    }

    public final void onRowAction(Holder holder, boolean delete) {
        int position = holder.getBindingAdapterPosition();
        // A row being removed or not yet laid out has no position; taps on it, or taps with no
        // listener, are dropped.
        if (position == RecyclerView.NO_POSITION || listener == null) {
            return;
        }
        if (delete) {
            listener.onDelete(position);
        } else {
            listener.onOpen(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Attachment attachment = attachments.get(position);
        String name = attachment.getDisplayName();
        holder.nameView.setText(name);
        // The icon is chosen from the display name and drawn at the start of the name text only.
        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(AppUtility.getFileIconRes(name), 0, 0, 0);
        // An unknown size leaves the field blank rather than showing zero.
        holder.sizeView.setText(attachment.fileSize == null ? ""
                : Formatter.formatShortFileSize(holder.itemView.getContext(), attachment.fileSize));
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView sizeView;
        public final View deleteButton;

        public Holder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvFileName);
            sizeView = itemView.findViewById(R.id.tvFileSize);
            deleteButton = itemView.findViewById(R.id.btnDelete);
        }
    }
}
