/*
 * One dialog choice: an id, the text shown, and target, the dialog id that DialogScript.jumpToPage
 * returns when this choice is clicked.
 */
package aka.exp.gal.Model;

public class DialogChoices {
	private int id;
	private String content;
	private int target;
	public DialogChoices(int _id, String _content, int _target)
	{
		id = _id;
		content = _content;
		target = _target;
	}
	public int getId() {
		return id;
	}
	public String getContent() {
		return content;
	}
	public int getTarget() {
		return target;
	}
}
