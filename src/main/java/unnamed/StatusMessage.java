package unnamed;

public final class StatusMessage extends re3
{
	public String text;
	public int deviceCount;
	public int folderCount;
	public int itemCount;
	public int localCount;
	public long receivedBytes;
	public long sentBytes;

	public StatusMessage()
	{
		this.text = "";
		// Every instance sets the inherited a to 4 and starts with empty text.
		this.a = 4;
	}
}
