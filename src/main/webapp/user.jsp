User: ${user_id}
