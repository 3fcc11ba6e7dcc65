package unnamed;

public final class StatusMessage extends MessageBase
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
		// Every instance sets the inherited kind to 4 and starts with empty text.
		this.kind = 4;
	}
}
