package unnamed;

/**
 * Told when the user ticks or unticks a payment in the list.
 */
public interface PaymentActionListener {
    void onItemSelectionChanged(int position, boolean isChecked);
}
