/*
 * Holds one account name with its password; both are set in the constructor and only read
 * afterwards.
 */
package work.zs.mid.sdk.view.LoginAndReg;

public class AccountInfo {

	private String mAccount;
	private String mPwd;
	
	public AccountInfo(String account, String pwd) {
		this.mAccount = account;
		this.mPwd = pwd;
	}
	
	public String getAccount() {
		return mAccount;
	}
	
	public String getPwd() {
		return mPwd;
	}
	
}
