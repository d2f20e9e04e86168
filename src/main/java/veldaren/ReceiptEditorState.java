package veldaren;

/**
 * State of a receipt time editor, which ends its edit through its own column editor.
 */
class ReceiptEditorState extends EditorState {
}
