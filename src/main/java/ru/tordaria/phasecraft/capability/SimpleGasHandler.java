package ru.tordaria.phasecraft.capability;

/** Single-slot {@link IGasHandler} with a fixed capacity. */
public class SimpleGasHandler implements IGasHandler {

    private final int capacity;
    /**
     * Reset to "" whenever the slot drains to zero, so it only means something while amount > 0.
     */
    private String gasId = "";
    private int amount = 0;

    public SimpleGasHandler(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public GasStack getGas() {
        // Returns EMPTY rather than a zero-amount stack that still carries an old id.
        return amount <= 0 ? GasStack.EMPTY : new GasStack(gasId, amount);
    }

    @Override
    public int getCapacity() {
        return capacity;
    }

    @Override
    public int insertGas(GasStack toInsert, boolean simulate) {
        if (toInsert == null || toInsert.isEmpty()) return 0;
        // A filled slot only takes the same gas; an empty slot takes any gas.
        if (amount > 0 && !gasId.equals(toInsert.gasId())) return 0;

        int space = capacity - amount;
        // For example, capacity 1000, amount 800 and an offer of 500 accepts 200.
        int accepted = Math.min(space, toInsert.amount());
        if (accepted <= 0) return 0;

        if (!simulate) {
            // Overwriting the id only matters when the slot was empty, because the check above
            // already ensures a filled slot holds the same gas.
            gasId = toInsert.gasId();
            amount += accepted;
            onContentsChanged();
        }
        return accepted;
    }

    @Override
    public GasStack extractGas(int maxAmount, boolean simulate) {
        if (amount <= 0 || maxAmount <= 0) return GasStack.EMPTY;

        int extracted = Math.min(amount, maxAmount);
        // Captured before committing, because a full drain clears gasId below.
        String extractedId = gasId;
        if (!simulate) {
            amount -= extracted;
            // Clearing the id on a full drain lets the next insert accept a different gas.
            if (amount <= 0) {
                amount = 0;
                gasId = "";
            }
            onContentsChanged();
        }
        return new GasStack(extractedId, extracted);
    }

    /** Called after a real insert or extract changes the slot; setStack does not call it. */
    protected void onContentsChanged() {}

    public int getAmount() {
        return amount;
    }

    public String getGasId() {
        return gasId;
    }

    public void setStack(String gasId, int amount) {
        // A non-positive amount stores an empty slot: setStack("x", -5) leaves "" and 0.
        this.gasId = amount > 0 ? gasId : "";
        this.amount = Math.max(0, amount);
    }
}
