// Stands in for the backend server's user store: this is the backend stand-in (stub.api.ApiServer),
// not the real sign-in, billing and game server.
package stub.api;

import com.torvomex.entities.OrderResponse;
import com.torvomex.entities.SgfResponse;
import com.torvomex.entities.UserAiTypeResponse;
import com.torvomex.entities.UserCoinLogResponse;
import com.torvomex.entities.UserInternalCoin;
import com.torvomex.entities.UserInternalVip;

import java.util.ArrayList;
import java.util.List;

/**
 * One user of the backend stand-in with everything it owns; read from stubs/data/users.json
 * (snake_case keys) and kept in memory.
 */
public class Account {
    public long userId;
    public String phone;
    public String passWord;
    public List<UserInternalVip> vips = new ArrayList<>();
    public List<UserInternalVip> pros = new ArrayList<>();
    public List<UserInternalCoin> coins = new ArrayList<>();
    public List<UserCoinLogResponse> coinLog = new ArrayList<>();
    public List<UserAiTypeResponse> aiTypes = new ArrayList<>();
    /** Uploaded games; their SGF texts are kept by ApiServer. */
    public List<SgfResponse> analyses = new ArrayList<>();
    public List<OrderResponse> orders = new ArrayList<>();
}
