/*
 * Lazily created singleton that shows an account list in an AlertDialog and hands the confirmed
 * row index to a ChooseAccListener. init builds the dialog from the account_dialog layout, fills
 * the list, and resets the choice to 0. A tap on a row stores its position, and the confirm button
 * sends that position through the handler 200 ms later. init must run before showDia, and each
 * call to init replaces the dialog, the listener and the choice.
 */
package work.zs.mid.sdk.view.chooseAccount;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import work.zs.mid.sdk.callback.ChooseAccListener;
import work.zs.mid.sdk.util.ZSResFinder;

public class ZSChooseDia {

    List<String> data=new ArrayList<>();

    View view;
    AlertDialog alertDialog;
    ChooseAccListener chooseAccListener;
    ListView listView;
    /**
     * Index of the last tapped row, read when the confirm button is pressed.
     */
    int choose_position;


    /**
     * volatile lets the double-checked locking in getsInst publish a fully built instance to other
     * threads.
     */
    private volatile static ZSChooseDia sInst = null;
    public static ZSChooseDia getsInst() {
        if (sInst == null) {
            synchronized (ZSChooseDia.class) {
                if (sInst == null) {
                    sInst = new ZSChooseDia();
                }
            }
        }
        return sInst;
    }

    //初始化
    public void init(Context mContext, List<String> data,ChooseAccListener chooseAccListener){

        // The layout, the list id and the selector colour are looked up by resource name at run
        // time through ZSResFinder.
        view=View.inflate(mContext, ZSResFinder.getId(mContext,"layout","account_dialog"),null);
        alertDialog=new AlertDialog.Builder(mContext)
                .setTitle("账号列表")
                .setView(view)
                .setOnCancelListener(null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                     // The confirmed index reaches the listener 200 ms later through the handler.
                     // It is 0 if no row of this dialog was tapped.
                     Message message=new Message();
                     message.arg1=choose_position;
                     handler.sendMessageDelayed(message,200);
                     alertDialog.dismiss();
                    }
                }).create();
        this.chooseAccListener=chooseAccListener;
        // Reset here so that a choice left over from an earlier init is not confirmed in a new
        // dialog.
        choose_position=0;

        final Adapter adapter=new Adapter(mContext,data);
        listView=view.findViewById(ZSResFinder.getId(mContext,"id","acc_list"));
        listView.setAdapter(adapter);
        listView.setSelector(ZSResFinder.getId(mContext,"color","red"));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only records the tap; nothing reaches the listener until the confirm button is
                // pressed.
                choose_position=position;
            }
        });
    }

    /**
     * Needs init to have run, since alertDialog is created there.
     */
    public void showDia(){
        alertDialog.show();
    }

    //重写handler
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (String.valueOf(msg.arg1)==null||"".equals(String.valueOf(msg.arg1))){
                return;
            }else {
                // Uses the listener stored by the most recent init.
                chooseAccListener.chooseAcc(msg.arg1);
            }
        }
    };
}
