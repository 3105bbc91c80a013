CREATE TABLE IF NOT EXISTS ac_row (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    activity_id BIGINT,
    type VARCHAR(2),
    order_num BIGINT,
    create_time DATETIME
);

CREATE TABLE IF NOT EXISTS dd_user (
    union_id VARCHAR(64) PRIMARY KEY,
    open_id VARCHAR(64),
    nick VARCHAR(128),
    avatar_url VARCHAR(512),
    mobile VARCHAR(32),
    state_code VARCHAR(16),
    create_time DATETIME
);

CREATE TABLE IF NOT EXISTS dd_user_token (
    union_id VARCHAR(64) PRIMARY KEY,
    access_token VARCHAR(256),
    refresh_token VARCHAR(256),
    create_time DATETIME,
    update_time DATETIME
);

CREATE TABLE IF NOT EXISTS fission_commission_step (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    min_member INT,
    packing_desc VARCHAR(255),
    captain_commission DECIMAL(10, 2),
    captain_commission_url VARCHAR(512),
    member_commission DECIMAL(10, 2),
    member_commission_url VARCHAR(512),
    success_tip_amount DECIMAL(10, 2)
);

CREATE TABLE IF NOT EXISTS fission_team (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    activity_id VARCHAR(64),
    source VARCHAR(32),
    status INT,
    create_time DATETIME
);

CREATE TABLE IF NOT EXISTS fission_team_member (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    team_id BIGINT,
    union_id VARCHAR(64),
    type INT,
    form_id VARCHAR(128),
    join_time DATETIME
);

CREATE TABLE IF NOT EXISTS fission_team_member_commission (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    team_id BIGINT,
    union_id VARCHAR(64),
    step_id BIGINT,
    commission DECIMAL(10, 2),
    type INT,
    status INT,
    window_fail_desc VARCHAR(1024),
    message_fail_desc VARCHAR(1024),
    push_time DATETIME
);
