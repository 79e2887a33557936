package rx.awt;

/**
 * Replacement for {@link java.awt.Dialog}: a {@link Window} that records a modality type.
 */
public class Dialog extends Window {

    /**
     * Window modality types.
     *
     * Modality is recorded but not enforced.
     */
    public enum ModalityType {
        MODELESS,
        DOCUMENT_MODAL,
        APPLICATION_MODAL,
        TOOLKIT_MODAL
    }

    /**
     * Dialogs start modeless; the value has no effect on input.
     */
    private ModalityType modalityType = ModalityType.MODELESS;

    /**
     * Sets the Dialog's modality type
     *
     * @param modalityType Type of modality
     */
    public void setModalityType(final ModalityType modalityType) {
        this.modalityType = modalityType;
    }

    /**
     * Gets the Dialog's modality type
     *
     * @return Type of modality
     */
    public ModalityType getModalityType() {
        return modalityType;
    }
}
