/*
 * Holds one line of dialog: speaker name, text, per-character visibility, emotion and position
 * arrays, an optional background change, and how to continue. jumpToPage picks the next dialog id
 * from a clicked choice or from the fixed follow-on.
 */
package aka.exp.gal.Model;

import java.util.List;

public class DialogScript {
	public static final int lineCharNum = 35;
	private int bgChange = 0;
	private int id;
	private String displayName;
	private boolean[] existence;
	private int[] emotion;
	private float[] position;
	private String content;
	private int nextDialog;
	private List<DialogChoices> choices;
	public DialogScript(int _id, String _displayName, 
			boolean[] _existence, 
			int[] _emotion, float[] _position, String _content, 
			int _nextDialog, 
			List<DialogChoices> _choices, int _bgChange)
	{
		id = _id;
		displayName = _displayName;
		// The arrays are cloned, so later edits to the caller's arrays leave this script
		// unchanged.
		existence = _existence.clone();
		emotion = _emotion.clone();
		position = _position.clone();
		content = _content;
		nextDialog = _nextDialog;
		choices = _choices;
		bgChange = _bgChange;
	}
	public int getId() {
		return id;
	}
	public String getDisplayName() {
		return displayName;
	}
	public boolean getExistence(int i) {
		return existence[i];
	}
	public int getEmotion(int i) {
		return emotion[i];
	}
	public float getPosition(int i) {
		// Maps a stored slot to a centred offset: 0 gives -1, 3 gives 0, and 6 gives 1.
		return (position[i]-3)/3;
	}
	public String getContent() {
		return content;
	}
	public int getNextDialog() {
		return nextDialog;
	}
	public List<DialogChoices> getChoices() {
		return choices;
	}
	public int getBgChange() {
		return bgChange;
	}
	public int jumpToPage(int clicked)
	{
		// With no choices, clicked is ignored and nextDialog is returned; otherwise clicked must
		// be a valid choice index, or get throws.
		return choices.size() <= 0 ? nextDialog : (choices.get(clicked)).getTarget();
	}
}
