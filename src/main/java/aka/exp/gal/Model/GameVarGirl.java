/*
 * Per-girl state: an alive flag and friendship starting at 50. A dead girl gains no friendship,
 * and eat returns 0 for her instead of 1.
 */
package aka.exp.gal.Model;

public class GameVarGirl {
	boolean dead = false;
	int Friendship = 50;
	public GameVarGirl()
	{
		dead = false;
		Friendship = 50;
	}
	
	public GameVarGirl(boolean _dead, int _friendship)
	{
		dead = _dead;
		Friendship = _friendship;
	}
	
	public void increaseFriendship(int value)
	{
		if(!dead)
			Friendship += value;
	}
	public void kill()
	{
		dead = true;
	}
	public int eat()
	{
		return dead?0:1;
	}
}
